/*
 * Shows a list of comments in a RecyclerView, with an optional "load more" row at the top. When
 * isShowLoadMoreView is true, position 0 becomes the loading row and every comment moves down by
 * one, so item count, view type and binding all apply the same offset. The loading row gets
 * loadMoreListener, and comment rows get the answer and delete callbacks plus entityId. Callers
 * change commentModels and isShowLoadMoreView directly, so they have to notify the adapter
 * themselves.
 */
package fm.finch.tv3.ui.screens.videos.episode

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import fm.finch.tv3.ui.screens.detail.CommentLoadingViewHolder
import fm.finch.tv3.ui.screens.detail.CommentViewHolder
import fm.finch.tv3.ui.screens.detail.model.CommentModel

class EpisodeCommentAdapter(
    val entityId: Long,
    val answerListener: (CommentModel) -> Unit,
    val deleteListener: (CommentModel) -> Unit,
    val loadMoreListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, one extra row is counted and placed before the first comment.
     */
    var isShowLoadMoreView = false
    var commentModels: MutableList<CommentModel> = ArrayList()

    /**
     * Any view type other than LOADING_MORE_TYPE builds a comment row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LOADING_MORE_TYPE -> {
                CommentLoadingViewHolder(parent, loadMoreListener)
            }
            else -> {
                CommentViewHolder(parent, answerListener, deleteListener, entityId)
            }
        }
    }

    /**
     * Only position 0 can be the loading row. With the flag set and 3 comments, the count is 4:
     * position 0 loads and positions 1 to 3 show comments 0 to 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                if (isShowLoadMoreView) LOADING_MORE_TYPE else COMMENT_TYPE
            }
            else -> {
                COMMENT_TYPE
            }
        }
    }

    override fun getItemCount(): Int {
        return if (isShowLoadMoreView) {
            commentModels.size + 1
        } else {
            commentModels.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row has nothing to bind, because its click handling comes from the
        // constructor.
        when (holder) {
            is CommentLoadingViewHolder -> {

            }
            is CommentViewHolder -> {
                // The loading row occupies position 0 while it is shown
                holder.bindViewToModel(when {
                    isShowLoadMoreView -> commentModels[position - 1]
                    else -> commentModels[position]
                })
            }
        }
    }

    companion object {
        const val COMMENT_TYPE = 0
        const val LOADING_MORE_TYPE = 1
    }
}
