/*
 * Html.fromHtml gets a placeholder from getDrawable at once, and the loader's completion callback
 * later fills it and sizes it.
 */
package fm.finch.tv3.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads the images of HTML text with Universal Image Loader. Each image starts empty and, once
 * loaded, is scaled to the text view's width and the text is set again so it shows.
 */
public class UILImageGetter implements Html.ImageGetter {
    private final TextView textView;
    private final Context context;

    public UILImageGetter(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The placeholder starts with empty bounds, so it takes no space until the image arrives.
        final UrlDrawable urlDrawable = new UrlDrawable();
        ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Before the text view is laid out its width is 0, so the bitmap's own width is
                // used.
                int width = textView.getWidth() > 0 ? textView.getWidth() : loadedImage.getWidth();
                // Keeps the aspect ratio: a 400 by 300 bitmap in a 200 px view becomes 200 by 150;
                // Math.max avoids division by zero.
                int height = loadedImage.getHeight() * width / Math.max(1, loadedImage.getWidth());
                urlDrawable.drawable = new BitmapDrawable(context.getResources(), loadedImage);
                urlDrawable.drawable.setBounds(0, 0, width, height);
                urlDrawable.setBounds(0, 0, width, height);
                // Setting the same text again redraws with the new bounds; the spans already hold
                // this placeholder, so no new load starts.
                textView.setText(textView.getText());
            }
        });
        return urlDrawable;
    }

    private static class UrlDrawable extends BitmapDrawable {
        /**
         * Null until loading completes, so draw paints nothing until then.
         */
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
