/*
 * Static helpers that put text and images into Android views and read screen and theme sizes. Text
 * binding parses its input as HTML, with UILImageGetter loading inline images and HtmlTagHandler
 * handling tags, then trims leading and trailing line breaks through trimSpannable before setting
 * the result. Image binding picks a placeholder drawable by size key, cancels any earlier display
 * task for the same ImageView, and passes the URL to the shared Universal Image Loader instance
 * with options from generateDefaultOptions. Typefaces are read from assets on first request and
 * kept in static fields for all later calls. The remaining helpers show alert dialogs and toasts,
 * show or hide the soft keyboard, and swap link spans for non-underlined ones.
 */
package fm.finch.tv3.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatDrawableManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.views.HtmlTagHandler;
import fm.finch.tv3.ui.views.UILImageGetter;

public class ViewUtils {

    private static final String TAG = ViewUtils.class.getSimpleName();

    /**
     * Each cached typeface stays null until its loader method first runs, then the same instance
     * is returned by every later call of that loader.
     */
    @Nullable
    private static Typeface codeProTypeface;
    @Nullable
    private static Typeface codeProBoldTypeface;
    @Nullable
    private static Typeface codeProDemo;

    @Nullable
    private static Typeface gothamProMedium;
    @Nullable
    private static Typeface gothamProRegular;

    /**
     * Returns null when the view has zero width or height, as before its first layout; otherwise
     * it returns an ARGB_8888 bitmap the size of the view with the view drawn into it.
     */
    @Nullable
    public static Bitmap loadBitmapFromView(@NonNull View v) {
        Bitmap b = null;
        if (v.getWidth() != 0 && v.getHeight() != 0) {
            b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            // Lays the view out where it already is; draw paints from the view's own origin, so
            // it fills the bitmap's full area.
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(c);
        }
        return b;
    }

    /**
     * Display.getSize gives the area available to the app, which can leave out system decorations
     * such as a navigation bar, so the value may be smaller than the physical screen.
     */
    public static int getScreenHeight(@NonNull Context c) {
        final WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    public static int getScreenWidth(@NonNull Context c) {
        final WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Resolves the theme's actionBarSize attribute and converts its dimension to pixels with the
     * current display metrics; it returns 0 when the theme does not resolve the attribute.
     */
    public static int getActionBarHeight(@NonNull Context c) {
        int actionBarHeight = 0;

        TypedValue tv = new TypedValue();
        if (c.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, c.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    /**
     * Screen width minus one action-bar height, capped at R.dimen.drawer_width; e.g. a 1080 px
     * screen with a 168 px action bar gives 912, and a 700 px cap then yields 700.
     */
    public static int getDrawerWidth(@NonNull Context c) {
        int width = getScreenWidth(c) - getActionBarHeight(c);
        int maxWidth = c.getResources().getDimensionPixelSize(R.dimen.drawer_width);
        return width <= maxWidth ? width : maxWidth;
    }

    /**
     * Posts setText to the view's message queue so callers on a background thread can use it; the
     * text is first turned into a plain String, so its spans are lost and null becomes empty.
     */
    public static void bindTextViewOnMainThread(@Nullable final CharSequence text,@NonNull final TextView textView) {
        final String mText = text == null ? "" : text.toString();
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setText(mText);
            }
        });
    }

    public static void bindTextView(@Nullable CharSequence text,@NonNull TextView textView) {
        bindTextView(text, "", textView);
    }

    /**
     * Null text falls back to defaultText and a null default to an empty string; whichever is
     * chosen is parsed as HTML, so characters such as < or & in plain text are read as markup.
     */
    public static void bindTextView(@Nullable CharSequence text,@Nullable CharSequence defaultText,@NonNull TextView textView) {
        Spanned htmlText;
        if (text == null) {
            htmlText = Html.fromHtml(defaultText == null ? "" : defaultText.toString(), new UILImageGetter(textView, textView.getContext()), new HtmlTagHandler());
        } else {
            htmlText = Html.fromHtml(text.toString(), new UILImageGetter(textView, textView.getContext()), new HtmlTagHandler());
        }
        // Copying into a SpannableStringBuilder gives trimSpannable a mutable buffer whose spans
        // survive the deletions.
        textView.setText(trimSpannable(new SpannableStringBuilder(htmlText)));
    }

    /**
     * Unlike bindTextView, the text is set as given, with no HTML parsing.
     */
    public static void bindButtonText(@Nullable CharSequence text,@NonNull Button button) {
        if (text == null)
            text = "";
        button.setText(text);
    }

    // Removes leading and trailing line breaks, keeping the spans of the remaining text
    private static SpannableStringBuilder trimSpannable(@NonNull SpannableStringBuilder spannable) {
        // Counts are taken on a plain String copy and then applied to the builder; e.g. "\n\nab\n"
        // gives trimStart 2 and trimEnd 1, leaving "ab". Only \n is trimmed, not spaces or \r.
        int trimStart = 0;
        int trimEnd = 0;

        String text = spannable.toString();

        while (text.length() > 0 && text.startsWith("\n")) {
            text = text.substring(1);
            trimStart += 1;
        }

        while (text.length() > 0 && text.endsWith("\n")) {
            text = text.substring(0, text.length() - 1);
            trimEnd += 1;
        }

        // The start is deleted first, so the end range uses the already shortened length; an
        // all-newline text is fully counted by the first loop, leaving trimEnd 0 and an empty
        // result.
        return spannable.delete(0, trimStart).delete(spannable.length() - trimEnd, spannable.length());
    }

    /**
     * SRC_IN keeps the drawable's alpha and replaces its colour with the given one, tinting its
     * shape; a null view is ignored.
     */
    public static void setImageColor(int color,@Nullable ImageView imageView) {
        if (imageView != null) {
            imageView.setColorFilter(AppCompatDrawableManager.getPorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * A resource id of 0 is treated as no image and leaves the view unchanged.
     */
    public static void bindImageViewRes(int resID,@Nullable ImageView imageView) {
        if (imageView != null && resID != 0)
            imageView.setImageResource(resID);
    }

    /**
     * Defaults to INVISIBLE for a null URL and to fading in only images fetched from the network.
     */
    public static void bindImageView(@Nullable String imageURL,@Nullable ImageView imageView, String size) {
        bindImageView(imageURL, View.INVISIBLE, imageView, false, size);
    }

    public static void bindImageView(@Nullable String imageURL,int emptyVisibility,@Nullable ImageView imageView, String size) {
        bindImageView(imageURL, emptyVisibility, imageView, false, size);
    }

    /**
     * A null URL sets emptyVisibility and starts no load; otherwise the view is made visible. size
     * must not be null, since a switch on a null String throws NullPointerException.
     */
    public static void bindImageView(@Nullable String imageURL,int emptyVisibility,@Nullable ImageView imageView,boolean animateAll, String size) {
        Log.d(TAG, "bindImageView: " + imageURL + " / " + imageView);
        if (imageView == null) {
            return;
        }
        if (imageURL == null) {
            imageView.setVisibility(emptyVisibility);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        // A size key other than the four listed leaves resId at 0, which the loader treats as no
        // loading placeholder.
        int resId = 0;
        switch (size) {
            case NetworkUtils.FULL_SCREEN_SIZE:
                resId = R.drawable.loading_image_1000_1000;
                break;
            case NetworkUtils.ICON_SIZE:
                resId = R.drawable.loading_image_100_100;
                break;
            case NetworkUtils.SMALL_SIZE:
                resId = R.drawable.loading_image_480_320;
                break;
            case NetworkUtils.BIG_SIZE:
                resId = R.drawable.loading_image_960_540;
                break;
        }

        // Cancelling first keeps an earlier request for this view, e.g. from a recycled list row,
        // from finishing later and overwriting the new image.
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        DisplayImageOptions options = generateDefaultOptions(animateAll, resId);
        ImageLoader.getInstance().displayImage(imageURL, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

                Log.d(TAG, "onLoadingStarted: " + imageUri);

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // After a successful load the view's tag holds the loaded URI; failed and
                // cancelled loads leave the tag as it was.
                if (view != null) {
                    view.setTag(imageUri);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }
    @NonNull
    private static DisplayImageOptions generateDefaultOptions(boolean animateAll, int resId) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(resId)
                .displayer(new FadeInBitmapDisplayer(500, true, animateAll, animateAll))
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565);

        return builder.build();
    }

    /**
     * Builds a dialog with a single positive button; isCancelable only controls dismissal by
     * touching outside, while the back key can still cancel it and fire cancelListener.
     */
    public static void showYesAlert(@NonNull Context context, String title, String message, String text, boolean isCancelable, @Nullable DialogInterface.OnClickListener trueListener, @Nullable DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(text, trueListener);
        builder.setOnCancelListener(cancelListener);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(isCancelable);
        dialog.show();
    }

    public static void showToast(String text,@NonNull Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Acts on the view that currently has focus, so a null activity or no focused view makes the
     * call do nothing. HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
     */
    public static void setKeyboardVisible(@Nullable Activity activity,boolean isVisible) {
        if (activity != null) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isVisible) {
                    inputManager.showSoftInput(view, 0);
                } else {
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    /**
     * Takes the same hide path as setKeyboardVisible(activity, false), but the activity must not
     * be null.
     */
    public static void hideKeyboard(@NonNull Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Only the first call reads the asset, using the context it is given; later calls return the
     * cached instance whatever context they pass. The other typeface loaders below follow the same
     * pattern.
     */
    public static Typeface loadCodeProTypeFace(@NonNull Context context) {
        if (codeProTypeface == null) {
            codeProTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/code_pro.otf");
        }
        return codeProTypeface;
    }

    public static Typeface loadCodeProBoldTypeFace(@NonNull Context context) {
        if (codeProBoldTypeface == null) {
            codeProBoldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/code_pro_bold.otf");
        }
        return codeProBoldTypeface;
    }

    public static Typeface loadCodeProDemoTypeFace(@NonNull Context context) {
        if (codeProDemo == null) {
            codeProDemo = Typeface.createFromAsset(context.getAssets(), "fonts/code_pro_demo.otf");
        }
        return codeProDemo;
    }

    public static Typeface loadGothamProMediumTypeFace(@NonNull Context context) {
        if (gothamProMedium == null) {
            gothamProMedium = Typeface.createFromAsset(context.getAssets(), "fonts/gotham_pro_medium.ttf");
        }
        return gothamProMedium;
    }

    public static Typeface loadGothamProRegularTypeFace(@NonNull Context context) {
        if (gothamProRegular == null) {
            gothamProRegular = Typeface.createFromAsset(context.getAssets(), "fonts/gotham_pro_regular.ttf");
        }
        return gothamProRegular;
    }

    /**
     * Inserts title and url verbatim into a single-quoted HTML anchor, for text that bindTextView
     * will later parse as HTML.
     */
    @Nullable
    public static String createALink(@NonNull String title, @NonNull String url) {
        return "<a href='" + url + "'>" + title + "</a>";
    }

    /**
     * The URL itself serves as the visible link text.
     */
    @Nullable
    public static String createALink(@NonNull String url) {
        return createALink(url, url);
    }

    /**
     * Copies the view's text, replaces each URLSpan with a NetworkUtils.URLSpanNoUnderline that
     * has the same URL and range, and sets the copy back; text without links is set back
     * unchanged.
     */
    public static void stripUnderlines(@NonNull TextView textView) {
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            // The range is read before removal because getSpanStart and getSpanEnd return -1 for a
            // span that is no longer attached.
            s.removeSpan(span);
            span = new NetworkUtils.URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        textView.setText(s);
    }
}
