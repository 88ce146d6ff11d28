/*
 * Abstract RecyclerView view holder for the video feed that adds attach and detach callbacks each
 * subclass must implement.
 */
package fm.finch.tv3.ui.screens.videos.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseVideoFeedViewHolder extends RecyclerView.ViewHolder {

    public BaseVideoFeedViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onAttached();

    public abstract void onDetached();
}
