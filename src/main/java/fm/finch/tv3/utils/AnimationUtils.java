/*
 * Runs one-shot animations on views and on a window's status bar: fading a view, fading or
 * recoloring its background, tinting the status bar, and sliding a view up from below the screen.
 * Overloads without a duration read the fragment_animation_speed integer resource and forward to
 * the explicit-duration version. Every animation eases out with a DecelerateInterpolator and
 * starts at once. No animator is kept, so a running animation can only be observed through the
 * optional listener on the background alpha overload.
 */
package fm.finch.tv3.utils;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.util.Property;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import fm.finch.tv3.R;

public class AnimationUtils {
    public static void animateAlpha(final View view, float value) {
        animateAlpha(view, value, view.getResources().getInteger(R.integer.fragment_animation_speed));
    }

    /**
     * Uses the legacy view Animation system, which changes only how the view is drawn.
     * setFillAfter keeps the final alpha on screen, but the view's alpha property is left as it
     * was, so a later call starts again from getAlpha() rather than from the faded level.
     */
    public static void animateAlpha(final View view, float value, int duration) {
        AlphaAnimation animation = new AlphaAnimation(view.getAlpha(), value);

        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator(2f));
        animation.setFillAfter(true);

        view.startAnimation(animation);
    }

    public static void animateBackgroundAlpha(final View view, int value) {
        animateBackgroundAlpha(view, value, view.getResources().getInteger(R.integer.fragment_animation_speed));
    }

    public static void animateBackgroundAlpha(final View view, int value, int duration) {
        animateBackgroundAlpha(view, value, duration, null);
    }

    /**
     * value is a Drawable alpha in the 0 to 255 range; for example, 255 to 128 halves the
     * background's opacity. If the view has no background, or reading its alpha throws, the method
     * returns without animating and the listener is never called.
     */
    public static void animateBackgroundAlpha(final View view, int value, int duration, Animator.AnimatorListener listener) {
        int alpha;

        try {
            alpha = view.getBackground().getAlpha();
        } catch (Exception e) {
            return;
        }

        ValueAnimator colorAnimation = ValueAnimator.ofInt(alpha, value);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                view.getBackground().setAlpha((int) animator.getAnimatedValue());
            }
        });
        colorAnimation.setDuration(duration);
        colorAnimation.setEvaluator(new IntEvaluator());
        colorAnimation.setInterpolator(new DecelerateInterpolator(2f));
        if (listener != null) colorAnimation.addListener(listener);
        colorAnimation.start();
    }

    public static void animateBackgroundColor(View view, final int colorFrom, final int colorTo, int duration) {
        // ObjectAnimator.ofInt with only an end value asks the property for its start value.
        // Because get() returns colorFrom, the animation begins at the caller's color whatever the
        // view currently shows.
        Property<View, Integer> property = new Property<View, Integer>(int.class, "backgroundColor") {
            @Override
            public Integer get(final View object) {
                return colorFrom;
            }

            @Override
            public void set(final View object, final Integer value) {
                object.setBackgroundColor(value);
            }
        };

        ObjectAnimator backgroundColorAnimator = ObjectAnimator.ofInt(view, property, colorTo);
        backgroundColorAnimator.setDuration(duration);
        // ArgbEvaluator blends each color channel separately; plain int interpolation of packed
        // ARGB values would pass through unrelated colors.
        backgroundColorAnimator.setEvaluator(new ArgbEvaluator());
        backgroundColorAnimator.setInterpolator(new DecelerateInterpolator(2f));
        backgroundColorAnimator.start();
    }

    public static void animateBackgroundColor(View view, final int colorTo, int duration) {
        // Starts from 0, fully transparent black, when the background is missing or is not a plain
        // ColorDrawable, since only that type exposes a single color.
        int colorFrom = 0;
        if (view.getBackground() instanceof ColorDrawable) {
            ColorDrawable backgroundColorDrawable = (ColorDrawable) view.getBackground();
            colorFrom = backgroundColorDrawable.getColor();
        }
        animateBackgroundColor(view, colorFrom, colorTo, duration);
    }

    public static void animateStatusBar(Window window, int to, int duration) {
        // Both ofArgb and setStatusBarColor need API 21, so callers must be on Lollipop or later.
        ValueAnimator colorAnimation = ValueAnimator.ofArgb(window.getStatusBarColor(), to);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                window.setStatusBarColor((int) animator.getAnimatedValue());
            }

        });
        colorAnimation.setDuration(duration);
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.setInterpolator(new DecelerateInterpolator(2f));
        colorAnimation.start();
    }

    public static void animateSlideFromBottom(View view) {
        // Starts the view one screen height below its layout position, as given by
        // ViewUtils.getScreenHeight, then eases it up to its resting place over 550 ms.
        view.setTranslationY(ViewUtils.getScreenHeight(view.getContext()));
        view.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(3f))
                .setDuration(550)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Pins the translation at exactly 0 once the slide ends.
                        view.setTranslationY(0);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }
}
