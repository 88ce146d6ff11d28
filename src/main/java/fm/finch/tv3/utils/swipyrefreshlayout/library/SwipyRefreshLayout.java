package fm.finch.tv3.utils.swipyrefreshlayout.library;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A SwipeRefreshLayout that, when reversed, refreshes on a pull up at the bottom of its list
 * instead of a pull down at the top. The pull is mirrored top to bottom and handed to the parent.
 */
public class SwipyRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayoutI {

    private boolean reversed;

    public SwipyRefreshLayout(Context context) {
        super(context);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isReversed() {
        return reversed;
    }

    @Override
    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    @Override
    public boolean canChildScrollUp() {
        if (!reversed) return super.canChildScrollUp();
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child != null && child.canScrollVertically(1);
    }

    // Nested scrolling reports only pulls at the top, so a reversed layout takes the touches.
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return !reversed && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!reversed) return super.onInterceptTouchEvent(ev);
        MotionEvent mirrored = mirror(ev);
        boolean result = super.onInterceptTouchEvent(mirrored);
        mirrored.recycle();
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!reversed) return super.onTouchEvent(ev);
        MotionEvent mirrored = mirror(ev);
        boolean result = super.onTouchEvent(mirrored);
        mirrored.recycle();
        return result;
    }

    private MotionEvent mirror(MotionEvent ev) {
        MotionEvent copy = MotionEvent.obtain(ev);
        Matrix matrix = new Matrix();
        matrix.setScale(1, -1, 0, getHeight() / 2f);
        copy.transform(matrix);
        return copy;
    }
}
