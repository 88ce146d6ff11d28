package fm.finch.tv3.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import fm.finch.tv3.utils.ViewUtils;

/**
 * Leaves room for the toolbar, which lies over the list, above the first item.
 */
public class ToolbarSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int toolbarHeight;

    public ToolbarSpaceItemDecoration(Context context) {
        toolbarHeight = ViewUtils.getActionBarHeight(context);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = toolbarHeight;
        }
    }
}
