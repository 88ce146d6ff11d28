// Stand-in for Material Menu (com.balysv.materialmenu): a drawable that shows three lines (burger)
// or a back arrow; it switches at once, with no morph animation, so it is never running.
package com.balysv.materialmenu;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    /**
     * The library also has X and CHECK icon states, and more AnimationState pairs; this stub keeps
     * only burger and arrow.
     */
    public enum IconState { BURGER, ARROW }

    public enum AnimationState { BURGER_ARROW }

    public enum Stroke {
        REGULAR(3), THIN(2), EXTRA_THIN(1);

        final int dp;

        Stroke(int dp) {
            this.dp = dp;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private float transformationValue;

    public MaterialMenuDrawable(float density, int color, Stroke stroke) {
        size = (int) (24 * density);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke.dp * density);
    }

    public void setIconState(IconState state) {
        transformationValue = state == IconState.ARROW ? 1f : 0f;
        invalidateSelf();
    }

    public IconState getIconState() {
        return transformationValue < 0.5f ? IconState.BURGER : IconState.ARROW;
    }

    /**
     * Any value is stored, but draw only ever shows the burger below 0.5 or the arrow from 0.5 up,
     * whereas the library draws the in-between morph for fractional values.
     */
    public void setTransformationValue(float value) {
        transformationValue = value;
        invalidateSelf();
    }

    public float getTransformationValue() {
        return transformationValue;
    }

    public boolean isRunning() {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float l = b.left + b.width() / 6f, r = b.right - b.width() / 6f;
        float t = b.top + b.height() * 0.3f, m = b.exactCenterY(), d = b.bottom - b.height() * 0.3f;
        if (getIconState() == IconState.BURGER) {
            canvas.drawLine(l, t, r, t, paint);
            canvas.drawLine(l, m, r, m, paint);
            canvas.drawLine(l, d, r, d, paint);
        } else {
            float head = (r - l) / 2.5f;
            canvas.drawLine(l, m, r, m, paint);
            canvas.drawLine(l, m, l + head, m - head, paint);
            canvas.drawLine(l, m, l + head, m + head, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
