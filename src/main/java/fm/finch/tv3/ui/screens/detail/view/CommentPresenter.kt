/*
 * Drives one comment row: it toggles the comment's like with an optimistic update and decides
 * which controls the row offers. likeClicked first changes the shared CommentModel and animates
 * the view, then calls the repository. Success replaces the count with the server's value. Failure
 * rolls the change back and offers a retry that runs likeClicked again.
 */
package fm.finch.tv3.ui.screens.detail.view

import fm.finch.tv3.Tv3App
import fm.finch.tv3.data.repository.DataRepository
import fm.finch.tv3.ui.screens.BasePresenter
import fm.finch.tv3.ui.screens.detail.model.CommentModel
import fm.finch.tv3.utils.SharedPreferencesWorker

import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import javax.inject.Inject

import retrofit2.adapter.rxjava.HttpException

class CommentPresenter @Inject constructor(private val dataRepository: DataRepository) : BasePresenter<CommentView>() {

    /**
     * entityId is the content the comment belongs to, while commentModel.entityId is the comment
     * itself. Example: a comment with 5 likes that is not liked shows 6 at once; on failure it
     * goes back to 5 and isLiked goes back to false.
     */
    fun likeClicked(commentModel: CommentModel, entityId: Long) {
        val token = SharedPreferencesWorker.getInstance().token
        // Without a token nothing changes, and the user is asked to sign in.
        if (!token.isNullOrEmpty()) {
            if (!commentModel.isLiked) {
                commentModel.isLiked = true
                commentModel.likeCount += 1
                view?.animateLike(true, commentModel.likeCount)
                dataRepository.incCommentLikeCount(token!!, entityId, commentModel.entityId)
                        .subscribe({
                            commentModel.likeCount = it.count
                            view?.updateLikeCount(it.count)
                        }, {
                            commentModel.isLiked = false
                            commentModel.likeCount -= 1
                            view?.animateLike(false, commentModel.likeCount)
                            onLikeClickError(it, commentModel, entityId)
                        })
            } else {
                commentModel.isLiked = false
                commentModel.likeCount -= 1
                view?.animateLike(false, commentModel.likeCount)
                dataRepository.decCommentLikeCount(token!!, entityId, commentModel.entityId)
                        .subscribe({
                            commentModel.likeCount = it.count
                            view?.updateLikeCount(it.count)
                        }, {
                            commentModel.isLiked = true
                            commentModel.likeCount += 1
                            view?.animateLike(true, commentModel.likeCount)
                            onLikeClickError(it, commentModel, entityId)
                        })
            }
        } else view?.showNeedToAuthDialog()
    }

    private fun onLikeClickError(error: Throwable, commentModel: CommentModel, entityId: Long) {
        // The retry works because the rollback has already restored the state from before the
        // click, so the same toggle is tried again. Only HttpException gets its own message.
        view?.showErrorDialog({ likeClicked(commentModel, entityId) }, when (error) {
            is HttpException -> "Проблемы с сервером"
            is TimeoutException -> "Проверьте подключение к интернету"
            is UnknownHostException -> "Проверьте подключение к интернету"
            else -> "Проверьте подключение к интернету"
        })
    }

    fun onBindView(commentModel: CommentModel) {
        view?.initUi(
                Tv3App.config.useCommentLikes,
                Tv3App.config.useCommentAnswer,
                Tv3App.config.useCommentDelete && commentModel.authorId == Tv3App.currentProfile?.id
        )
    }


}
