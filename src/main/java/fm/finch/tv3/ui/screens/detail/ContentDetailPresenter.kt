/*
 * Loads a post and its comments for the detail screen and handles sending, deleting and paging
 * through comments. viewCreated stores the model and calls refreshPost. loadMoreClicked,
 * sendViewClicked and deleteClicked then use that model's id, so setContentModel or viewCreated
 * must run before them. A failed load or send shows an error dialog whose retry repeats the same
 * call. Every result is passed through view?, so nothing reaches a detached view.
 */
package fm.finch.tv3.ui.screens.detail

import fm.finch.tv3.Tv3App
import fm.finch.tv3.data.models.BaseContentModel
import fm.finch.tv3.data.models.CommentFeed
import fm.finch.tv3.data.repository.DataRepository
import fm.finch.tv3.ui.screens.BasePresenter
import fm.finch.tv3.ui.screens.PerFragment
import fm.finch.tv3.ui.screens.detail.model.CommentModel
import fm.finch.tv3.ui.screens.main.models.Comment
import fm.finch.tv3.utils.SharedPreferencesWorker

import javax.inject.Inject

import retrofit2.adapter.rxjava.HttpException

@PerFragment
class ContentDetailPresenter @Inject constructor(private val dataRepository: DataRepository) : BasePresenter<ContentDetailView>() {

    /**
     * lateinit: reading model before setContentModel or viewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: BaseContentModel

    /**
     * Set by a tap on a comment's answer; the next send goes out as a reply to it while the text
     * still starts with the "Name, " the view put in front.
     */
    private var parentComment: CommentModel? = null

    fun setContentModel(contentModel: BaseContentModel) {
        model = contentModel
    }

    fun setParentComment(comment: CommentModel) {
        parentComment = comment
    }

    fun viewCreated(contentModel: BaseContentModel) {
        model = contentModel
        // Tv3App.config must be set by this point, and its useComments flag tells the view whether
        // to set up comments.
        view?.initUi(Tv3App.config.useComments)
        refreshPost(contentModel)
    }

    /**
     * A social post is not served by the feed item call, so only its comments are reloaded.
     */
    fun refreshPost(contentModel: BaseContentModel) {
        view?.setRefreshing(true)
        if (contentModel.isSocial) {
            dataRepository.getMoreComments(contentModel.id, null)
                    .subscribe({
                        view?.setRefreshing(false)
                        // The post itself is not updated here, only its comment list and its last
                        // flag.
                        view?.showCommentsWithoutUpdatingPost(toCommentModels(it), it.last)
                    }, { onLoadError(it) { refreshPost(contentModel) } })
            return
        }
        dataRepository.getFeedItem(contentModel.id, contentModel.type, SharedPreferencesWorker.getInstance().token)
                .subscribe({ feed ->
                    view?.setRefreshing(false)
                    val comments = feed.comments
                    // The post is rebuilt from the feed item. Its Comment part is null when the
                    // item has no comments block.
                    val post = BaseContentModel(feed, feed.like,
                            comments?.let { Comment(feed.id, it.count, it.isCommented) }, feed.favorite)
                    // The comment list is shown only when the item has a comments block and the
                    // config enables comments. If either is missing, the post is shown alone.
                    if (comments == null || !Tv3App.config.useComments) {
                        view?.initPostWithoutComments(post)
                    } else {
                        view?.initPost(post, toCommentModels(comments), comments.last)
                    }
                }, { onLoadError(it) { refreshPost(contentModel) } })
    }

    /**
     * date is the oldest shown comment's date, the cursor of the earlier page.
     */
    fun loadMoreClicked(date: Long) {
        dataRepository.getMoreComments(model.id, date)
                .subscribe({ view?.showMoreComments(toCommentModels(it), it.last) },
                        { view?.showErrorDialog({ loadMoreClicked(date) }, errorMessage(it)) })
    }

    fun sendViewClicked(text: String) {
        val token = SharedPreferencesWorker.getInstance().token
        // Without a stored token no request is made, and the sign-in dialog is shown instead.
        if (token.isNullOrEmpty()) {
            view?.showNeedToAuthorizeDialog()
            return
        }
        // The comment is a reply only while the text still begins with the parent's name. Example:
        // with parent author A, the text "A, hi " goes out as "hi" with A's entity id, and the
        // text "hi" goes out as a top-level comment.
        val parent = parentComment?.takeIf { text.startsWith(it.authorName + ", ") }
        val commentText = (if (parent != null) text.removePrefix(parent.authorName + ", ") else text).trim()
        // Text that is only the prefix or only whitespace is dropped without a request.
        if (commentText.isEmpty()) return
        view?.showSendLoading(true)
        dataRepository.sendComment(token, model.id, commentText, parent?.entityId, parent?.authorName)
                .subscribe({
                    view?.showSendLoading(false)
                    // The reply target is cleared only after a successful send, so a failed send
                    // is retried as the same reply.
                    parentComment = null
                    val profile = Tv3App.currentProfile
                    // The new comment is added locally from the current profile instead of
                    // reloading. It starts with zero likes and the device clock as its date, and
                    // gets id 0 if the response has none.
                    view?.addComment(CommentModel(it.id ?: 0, profile?.id ?: 0, profile?.name ?: "",
                            profile?.avatar, commentText, 0, System.currentTimeMillis(),
                            parentId = parent?.entityId, parentName = parent?.authorName))
                    // The count comes from the response, and the post is marked as commented.
                    view?.updatePost(it.count, true)
                }, {
                    view?.showSendLoading(false)
                    // Retry passes the original text with its prefix, so the reply check runs
                    // again against parentComment.
                    view?.showErrorDialog({ sendViewClicked(text) }, errorMessage(it))
                })
    }

    fun deleteClicked(comment: CommentModel) {
        dataRepository.deleteComment(SharedPreferencesWorker.getInstance().token, model.id, comment.entityId)
                .subscribe({
                    view?.deleteComment(comment)
                    // After a delete, the count and the commented flag both come from the
                    // response.
                    view?.updatePost(it.count, it.isCommented)
                }, { view?.showErrorDialog({ deleteClicked(comment) }, errorMessage(it)) })
    }

    private fun onLoadError(error: Throwable, retry: () -> Unit) {
        view?.setRefreshing(false)
        view?.showErrorDialog(retry, errorMessage(error))
    }

    /**
     * Any HttpException, meaning the server answered with an error status, gets the server
     * message. Every other failure, for example no network, gets the connection message.
     */
    private fun errorMessage(error: Throwable): String =
            if (error is HttpException) "Проблемы с сервером" else "Проверьте подключение к интернету"

    /**
     * Each comment gets the count and state of its own entry in the feed's likes.
     */
    private fun toCommentModels(commentFeed: CommentFeed): List<CommentModel> =
            commentFeed.comments.orEmpty().map { item ->
                val like = commentFeed.likes?.firstOrNull { it.entityId == item.id }
                // Missing name and text become empty strings and a missing date becomes 0. A
                // comment with no matching like entry gets count 0 and not liked. Example: with
                // likes holding entityId 7 with count 3, comment 7 gets 3 and comment 8 gets 0.
                CommentModel(item.id, item.authorId, item.name ?: "", item.avatar, item.text ?: "",
                        like?.count ?: 0, item.date ?: 0, like?.isLiked ?: false, item.parentId, item.parentName)
            }
}
