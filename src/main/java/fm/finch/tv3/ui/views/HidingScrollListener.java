package fm.finch.tv3.ui.views;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onHide after the list has been scrolled down past a threshold while the controls are
 * shown, and onShow after it has been scrolled up past it while they are hidden.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;

    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public void setControlsIsVisible(boolean controlsVisible) {
        this.controlsVisible = controlsVisible;
    }

    public abstract void onHide();

    public abstract void onShow();
}
