package fm.finch.tv3.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * A FrameLayout that inflates getResourceId() into itself and binds it in its constructor, so a
 * subclass's bound views are set when the super constructor returns.
 */
public abstract class BaseView extends FrameLayout {

    public BaseView(Context context) {
        super(context);
        init();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), getResourceId(), this);
        ButterKnife.bind(this);
    }

    public abstract int getResourceId();
}
