/*
 * Acts as a plain FrameLayout. Each of its four constructors passes its arguments to the matching
 * FrameLayout constructor and then calls init, which has an empty body.
 */
package fm.finch.tv3.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FitFrameLayout extends FrameLayout {

    public FitFrameLayout(Context context) {
        super(context);
        init();
    }

    public FitFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FitFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument FrameLayout constructor is available only from API level 21.
     */
    public FitFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }
}
