/*
 * Holds a CommentLoadingViewImpl built with the load-more callback as the adapter's load-more row;
 * bindView returns null instead of binding when the item view is not that type.
 */
package fm.finch.tv3.ui.screens.detail

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import fm.finch.tv3.ui.screens.detail.view.CommentLoadingViewImpl

class CommentLoadingViewHolder(parent: ViewGroup?, loadMoreListener:() -> Unit) : RecyclerView.ViewHolder(CommentLoadingViewImpl(parent, loadMoreListener)) {

    fun bindView(): Unit? {
        return (itemView as? CommentLoadingViewImpl)?.bindView()
    }
}
