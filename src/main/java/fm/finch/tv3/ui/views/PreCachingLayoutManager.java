package fm.finch.tv3.ui.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import fm.finch.tv3.utils.ViewUtils;

/**
 * A LinearLayoutManager that lays out one screen of extra items beyond the visible ones, so they
 * are ready before they scroll in.
 */
public class PreCachingLayoutManager extends LinearLayoutManager {
    private final int extraLayoutSpace;

    public PreCachingLayoutManager(Context context) {
        super(context);
        extraLayoutSpace = ViewUtils.getScreenHeight(context);
    }

    public PreCachingLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        extraLayoutSpace = orientation == HORIZONTAL ? ViewUtils.getScreenWidth(context) : ViewUtils.getScreenHeight(context);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return extraLayoutSpace;
    }
}
