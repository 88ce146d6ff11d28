/*
 * Callbacks a comment row implements so CommentPresenter can set its controls, show like changes
 * and open dialogs.
 */
package fm.finch.tv3.ui.screens.detail.view

interface CommentView {

    fun updateLikeCount(count: Int)

    fun initUi(showCommentLikes: Boolean, showCommentAnswer: Boolean, showCommentDelete: Boolean)

    fun animateLike(isLiked: Boolean, count: Int)

    fun showErrorDialog(retryFun: () -> Unit, message: String)

    fun showNeedToAuthDialog()

}
