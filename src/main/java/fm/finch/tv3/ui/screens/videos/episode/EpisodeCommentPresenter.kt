/*
 * Drives an episode's comment list for EpisodeCommentView: loading the newest page, paging older
 * ones, sending comments and replies, and deleting. entityId must be set before viewCreated, since
 * every request is keyed by it; parentComment is set from outside and read once per send. After a
 * send or delete, the new comment count is pushed on RxEpisodeBus's commentCountSubject. Every
 * failure shows an error dialog whose retry repeats the same call with the same arguments.
 */
package fm.finch.tv3.ui.screens.videos.episode

import fm.finch.tv3.Tv3App
import fm.finch.tv3.data.models.CommentFeed
import fm.finch.tv3.data.repository.DataRepository
import fm.finch.tv3.ui.screens.BasePresenter
import fm.finch.tv3.ui.screens.PerFragment
import fm.finch.tv3.ui.screens.detail.model.CommentModel
import fm.finch.tv3.utils.SharedPreferencesWorker

import javax.inject.Inject

import retrofit2.adapter.rxjava.HttpException

@PerFragment
class EpisodeCommentPresenter @Inject constructor(private val dataRepository: DataRepository) : BasePresenter<EpisodeCommentView>() {

    var entityId: Long = 0
    /**
     * The comment being answered; the next send goes out as its reply, then this is cleared.
     */
    var parentComment: CommentModel? = null

    fun viewCreated() {
        view?.initUi(Tv3App.config.useComments)
        refreshComments()
    }

    /**
     * Loads the newest page again and replaces the list.
     */
    fun refreshComments() {
        view?.setRefreshing(true)
        // A null date asks for the newest page; loadMoreClicked passes a date instead.
        dataRepository.getMoreComments(entityId, null)
                .subscribe({
                    view?.setRefreshing(false)
                    view?.showComments(it.toCommentModels(), it.last)
                }, {
                    view?.setRefreshing(false)
                    view?.showErrorDialog({ refreshComments() }, errorMessage(it))
                })
    }

    /**
     * date is the oldest loaded comment's date; the page before it goes on top of the list.
     */
    fun loadMoreClicked(date: Long) {
        dataRepository.getMoreComments(entityId, date)
                .subscribe({
                    view?.showMoreComments(it.toCommentModels(), it.last)
                }, {
                    view?.showErrorDialog({ loadMoreClicked(date) }, errorMessage(it))
                })
    }

    fun sendViewClicked(text: String) {
        val token = SharedPreferencesWorker.getInstance().token
        if (token.isNullOrEmpty()) {
            view?.showNeedToAuthorizeDialog()
            return
        }
        // Blank text is dropped silently after the token check, so a logged-out user still sees
        // the auth dialog when the field is empty.
        if (text.isBlank()) return
        // Captured before the request, so the parent sent to the server also labels the local
        // comment even if parentComment changes while the request is pending.
        val parent = parentComment
        view?.showSendLoading(true)
        dataRepository.sendComment(token, entityId, text, parent?.entityId, parent?.authorName)
                .subscribe({
                    view?.showSendLoading(false)
                    // Cleared only on success. After an error, the retry still replies to the same
                    // parent.
                    parentComment = null
                    val profile = Tv3App.currentProfile
                    // The new comment is built locally rather than reloaded. Its id falls back to
                    // 0 when the response has none, the author fields fall back to 0 and an empty
                    // name when no profile is loaded, and the date is the device time.
                    view?.addComment(CommentModel(entityId = it.id ?: 0, authorId = profile?.id ?: 0,
                            authorName = profile?.name ?: "", authorThumb = profile?.avatar, text = text,
                            likeCount = 0, date = System.currentTimeMillis(),
                            parentId = parent?.entityId, parentName = parent?.authorName))
                    // A successful send reports true for the commented flag, while delete passes
                    // the server's isCommented.
                    RxEpisodeBus.instance.commentCountSubject.onNext(Pair(it.count, true))
                }, {
                    view?.showSendLoading(false)
                    view?.showErrorDialog({ sendViewClicked(text) }, errorMessage(it))
                })
    }

    fun deleteClicked(commentModel: CommentModel) {
        dataRepository.deleteComment(SharedPreferencesWorker.getInstance().token, entityId, commentModel.entityId)
                .subscribe({
                    view?.deleteComment(commentModel)
                    RxEpisodeBus.instance.commentCountSubject.onNext(Pair(it.count, it.isCommented))
                }, {
                    view?.showErrorDialog({ deleteClicked(commentModel) }, errorMessage(it))
                })
    }

    /**
     * An HttpException gets the server message; any other Throwable, such as a failed connection,
     * gets the connection message.
     */
    private fun errorMessage(error: Throwable): String =
            if (error is HttpException) "Проблемы с сервером" else "Проверьте подключение к интернету"

    /**
     * A null comments list gives an empty result. Each comment is joined to its like entry by id;
     * a comment with no matching entry gets 0 likes and is not liked. Missing names and texts
     * become empty strings, and a missing date becomes 0. Example: likes containing entityId 7
     * with count 3 give comment 7 a likeCount of 3.
     */
    private fun CommentFeed.toCommentModels(): List<CommentModel> = comments.orEmpty().map { item ->
        val like = likes?.firstOrNull { it.entityId == item.id }
        CommentModel(entityId = item.id, authorId = item.authorId, authorName = item.name ?: "",
                authorThumb = item.avatar, text = item.text ?: "", likeCount = like?.count ?: 0,
                date = item.date ?: 0, isLiked = like?.isLiked ?: false,
                parentId = item.parentId, parentName = item.parentName)
    }
}
