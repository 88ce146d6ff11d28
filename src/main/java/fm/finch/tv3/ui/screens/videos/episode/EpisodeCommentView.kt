/*
 * Contract for the episode comment screen. Its callers fill and page the list, add or remove
 * single comments, and drive refresh and send progress, an authorization prompt and retryable
 * error dialogs.
 */
package fm.finch.tv3.ui.screens.videos.episode

import fm.finch.tv3.ui.screens.BaseFragmentView
import fm.finch.tv3.ui.screens.detail.model.CommentModel

interface EpisodeCommentView : BaseFragmentView {

    fun initUi(isCommentSendShowing: Boolean)

    /**
     * The last flag tells the screen whether more pages remain.
     */
    fun showComments(comments: List<CommentModel>, last: Boolean)

    fun showMoreComments(comments: List<CommentModel>, last: Boolean)

    fun addComment(commentModel: CommentModel)

    fun deleteComment(commentModel: CommentModel)

    fun showErrorDialog(retryFun: () -> Unit, message: String)

    fun showNeedToAuthorizeDialog()

    fun setRefreshing(refreshing: Boolean)

    fun showSendLoading(showing: Boolean)
}
