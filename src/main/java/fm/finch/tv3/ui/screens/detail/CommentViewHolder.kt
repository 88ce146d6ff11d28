/*
 * Holds a CommentViewImpl, built from the answer and delete callbacks and the entity id, as one
 * comment row in the list. bindViewToModel passes the comment to that view. It returns null
 * without binding when the item view is not a CommentViewImpl.
 */
package fm.finch.tv3.ui.screens.detail

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import fm.finch.tv3.ui.screens.detail.model.CommentModel
import fm.finch.tv3.ui.screens.detail.view.CommentViewImpl

class CommentViewHolder(parent: ViewGroup?,
                        answerListener: (CommentModel) -> Unit,
                        deleteListener: (CommentModel) -> Unit,
                        entityId: Long) :
        RecyclerView.ViewHolder(CommentViewImpl(parent, answerListener, deleteListener, entityId))  {

    fun bindViewToModel(commentModel: CommentModel): Unit? {
        return (itemView as? CommentViewImpl)?.bindToCommentModel(commentModel)
    }
}
