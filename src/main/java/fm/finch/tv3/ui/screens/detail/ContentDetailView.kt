/*
 * Declares what the content detail screen must support: refresh and send-loading states, and
 * showing the post with or without its comments. It also covers appending or replacing pages of
 * comments and adding or removing one comment, updating the post's comment count and flag, and
 * showing a retryable error dialog or a prompt to sign in.
 */
package fm.finch.tv3.ui.screens.detail

import fm.finch.tv3.data.models.BaseContentModel
import fm.finch.tv3.ui.screens.BaseFragmentView
import fm.finch.tv3.ui.screens.detail.model.CommentModel

interface ContentDetailView: BaseFragmentView {
    fun initUi(isCommentSendShowing: Boolean)

    fun setRefreshing(refreshing: Boolean)

    fun showSendLoading(isShowLoading: Boolean)

    fun initPost(baseContentModel: BaseContentModel, comments: List<CommentModel>, isLast: Boolean)

    fun showMoreComments(comments: List<CommentModel>, last: Boolean)

    fun showCommentsWithoutUpdatingPost(comments: List<CommentModel>, last: Boolean)

    fun initPostWithoutComments(baseContentModel: BaseContentModel)

    fun updatePost(commentCount: Int, isCommented: Boolean)

    fun addComment(commentModel: CommentModel)

    fun deleteComment(commentModel: CommentModel)

    fun showErrorDialog(retryFun: () -> Unit, message: String)

    fun showNeedToAuthorizeDialog()
}
