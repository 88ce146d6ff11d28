/*
 * Shows one image by URL in a zoomable TouchImageView and lets the user drag it vertically to
 * dismiss it. onTouch tracks the raw Y of each gesture. Once the drag passes 5% of the screen
 * height, the image follows the finger and the host's background alpha fades with distance. On
 * release, slideOver either closes the photo, through the PhotoFragmentHost parent or with back
 * when there is none, or animates the image back to center. A tap toggles the toolbar, a fling
 * shortens the close animation, and any zoom other than 1 turns sliding off.
 */
package fm.finch.tv3.ui.screens.photo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindInt;
import butterknife.BindView;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseActivity;
import fm.finch.tv3.ui.screens.BaseFragment;
import fm.finch.tv3.ui.screens.BasePresenter;
import fm.finch.tv3.ui.screens.detail.view.CommentLoadingPresenter;
import fm.finch.tv3.ui.views.TouchImageView;
import fm.finch.tv3.utils.NetworkUtils;
import fm.finch.tv3.utils.ViewUtils;

@FragmentWithArgs
public class PhotoFragment extends BaseFragment implements View.OnTouchListener {

    private static final String FRAGMENT_TAG = "photoFragmentTag";

    @BindInt(R.integer.fragment_animation_speed)
    int animationSpeed;

    private float step = 255 / 100f;
    /**
     * Close animation length in milliseconds passed to the host: 300 by default, replaced by the
     * value onFling computes.
     */
    private long closeDuration = 300;

    @Arg
    String imageURL;

    private int screenHeight;
    /**
     * 5% of the screen height. It is subtracted from the drag so the image starts moving from its
     * rest position instead of jumping by the threshold.
     */
    private int thresholdOffset;

    @BindView(R.id.photo_image_view)
    TouchImageView photoImageView;

    private PhotoFragmentHost parent;
    private GestureDetectorCompat gestureDetector;

    /**
     * slideMode is set once the drag passes the threshold, and slideFromTop records its direction
     * at that point. _yDelta holds the raw Y of ACTION_DOWN. touchOver stops later moves from
     * sliding until the next ACTION_DOWN. animating blocks a second recenter animation while one
     * is running.
     */
    private boolean slideMode;
    private boolean slideFromTop;
    private float _yDelta;
    private boolean touchOver;
    private boolean slideModeAnimating;
    private boolean animating;

    private BaseActivity baseActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener());
        baseActivity = (BaseActivity) getActivity();
        // parent stays null when the fragment is not hosted by PhotoFragmentHost; every use below
        // checks for that.
        if (getParentFragment() instanceof PhotoFragmentHost) parent = (PhotoFragmentHost) getParentFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewUtils.bindImageView(imageURL, photoImageView, NetworkUtils.FULL_SCREEN_SIZE);
        // Must run before any touch arrives, because onTouch divides by screenHeight.
        initDimens();
        slideMode = false;
        slideFromTop = true;
        touchOver = false;
        slideModeAnimating = false;
        animating = false;

        photoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.toggleToolbar();
            }
        });
        // onTouch returns false, so the image view still receives the events for its own zoom and
        // click handling.
        photoImageView.setOnTouchListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The threshold depends on the screen height, so it is recomputed after rotation.
        initDimens();
    }

    private void initDimens() {
        screenHeight = ViewUtils.getScreenHeight(getContext());
        // For a 1920 px screen this gives 96 px.
        thresholdOffset = (int) Math.round(screenHeight * 0.05);
    }

    private void slideOver() {
        int translation = (int) Math.abs(photoImageView.getTranslationY());
        // Release uses 4% of the height, below the 5% needed to start sliding: on a 1920 px
        // screen, any translation over 76.8 px closes the photo.
        if (translation > screenHeight * 0.04) {
            if (getParentFragment() instanceof PhotoFragmentHost) {
                // The background is cleared before closing. The direction flag is true when the
                // image was dragged upward, that is, when its translation is negative.
                setParentAlpha(0);
                ((PhotoFragmentHost) getParentFragment()).closeFragment(photoImageView.getTranslationY() < 0, closeDuration);
            } else {
                baseActivity.showToolbar();
                getActivity().onBackPressed();
            }
        } else animatePhotoToCenter();
    }

    private void animatePhotoToCenter() {
        // Nothing happens while an animation is running or when the image is already centered.
        // slideMode and _yDelta are reset only when an animation actually starts.
        if (!animating) {
            if (photoImageView.getTranslationY() != 0) {
                ObjectAnimator animation = ObjectAnimator.ofFloat(photoImageView, "translationY", 0);
                animation.setInterpolator(new DecelerateInterpolator(2f));
                animation.addUpdateListener(valueAnimator -> {
                    // Background alpha follows the animation's progress, e.g. halfway gives 127;
                    // it is only ever raised here, never lowered. Without a host there is none.
                    if (parent == null) return;
                    float currentOffset = 1 - valueAnimator.getAnimatedFraction();
                    int currentAlpha = parent.getBackgroundAlpha();
                    int newAlpha = (int) ((1 - currentOffset) * 255);

                    if (newAlpha > currentAlpha) {
                        parent.setBackgroundAlpha(newAlpha);
                    }
                });
                animation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animation.setDuration(animationSpeed).start();
                // The next drag must pass the threshold again before sliding resumes.
                slideMode = false;
                _yDelta = 0.0f;
            }
        }


    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_photo;
    }

    @Override
    public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    @Override
    public boolean isFirstLevelItem() {
        return false;
    }

    @Override
    public String getFragmentTitle() {
        return "photoFragment";
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.blackColor);
    }

    @Override
    public int getToolbarColor() {
        return getResources().getColor(R.color.blackColor);
    }

    @Override
    public float getToolbarAlpha() {
        return 0.8f;
    }

    @Override
    public void inject() {

    }

    @NonNull
    @Override
    public BasePresenter getPresenter() {
        // Returns a new presenter on each call.
        return new CommentLoadingPresenter();
    }

    private void setParentAlpha(int alpha) {
        if (parent != null) {
            parent.setBackgroundAlpha(alpha);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // While the image is zoomed, touches recenter it instead of sliding, so a pinch or pan is
        // not taken as a dismiss drag.
        if (photoImageView.getCurrentZoom() != 1) {
            animatePhotoToCenter();
        } else {
            // Raw Y is in screen coordinates, so it is not affected by the translation the image
            // view receives while it is dragged.
            final float Y = event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    _yDelta = Y;
                    touchOver = false;
                    break;
                }
                // A second finger, or lifting one of several fingers, cancels the slide until the
                // next ACTION_DOWN.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    animatePhotoToCenter();
                    touchOver = true;
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    animatePhotoToCenter();
                    touchOver = true;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // Lifting a single finger decides between closing the photo and returning it
                    // to center.
                    slideOver();
                    touchOver = true;
                    break;
                }
                case MotionEvent.ACTION_OUTSIDE: {
                    animatePhotoToCenter();
                    touchOver = true;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (touchOver) {
                        animatePhotoToCenter();
                        break;
                    }
                    float delta = Y - _yDelta;
                    int translation = (int) Math.abs(delta);
                    // The share of the screen the drag has not covered, using integer division: on
                    // a 2000 px screen, a 150 px drag gives 1850*100/2000 = 92.
                    int percentage = (screenHeight - translation) * 100 / screenHeight;
                    // Sliding starts once the drag exceeds 5% of the screen height
                    if (percentage < 95 || slideMode) {
                        if (!slideMode) {
                            // The direction is fixed on the first move past the threshold;
                            // dragging back past the start later does not flip the sign of the
                            // offset.
                            slideFromTop = delta > 0;
                        }
                        slideMode = true;

                        float finalTranslation;
                        if (slideFromTop) {
                            // For example, a delta of 150 with an offset of 100 moves the image by
                            // 50.
                            finalTranslation = delta - thresholdOffset;
                        } else {
                            finalTranslation = delta + thresholdOffset;
                        }
                        photoImageView.setTranslationY(finalTranslation);

                        // Maps the percentage to background alpha: 92 becomes 97, then 1 -
                        // (97-66)*0.03 = 0.07, giving alpha (1-0.07)*255 = 237. At 100 the alpha
                        // is 255. At 66 or below, which means a drag of at least about 39% of the
                        // height, the alpha is 0.
                        percentage+=5;
                        if(percentage>100) percentage = 100;
                        float iconOffset = (float) ((percentage - 66) * 0.03);

                        iconOffset = 1 - iconOffset;
                        if (iconOffset < 0) iconOffset = 0;
                        else if (iconOffset > 1) iconOffset = 1;

                        setParentAlpha((int) ((1 - iconOffset) * 255));
                        if (!slideModeAnimating) {
                            slideModeAnimating = true;
                        }

                    }
                    break;
                }
                default:
                    break;
            }
        }

        // Returning false lets the image view's own touch handling process the same event.
        return false;
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Time to cover the remaining distance at the fling speed, capped at 500 ms: a 300 px
            // translation at 3000 px/s gives 100 ms.
            closeDuration = (long) (Math.abs(photoImageView.getTranslationY()) / Math.abs(velocityY) * 1000f);
            if (closeDuration > 500) closeDuration = 500;
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

}
