/*
 * Drives the episode info screen. viewBinded stores the episode and tells the view which features
 * to show, taking likes and comments from the app config and always turning export off.
 * commentClicked and likeClicked then act on that stored episode, so viewBinded must run first or
 * the lateinit field throws. Likes are optimistic: the model and view change at once and the
 * repository call follows. On success the server count replaces the local one and the episode is
 * sent on the episode bus; on error the change is undone and a toast is shown.
 */
package fm.finch.tv3.ui.screens.videos.views

import android.annotation.SuppressLint

import fm.finch.tv3.Navigator
import fm.finch.tv3.R
import fm.finch.tv3.Tv3App
import fm.finch.tv3.data.repository.DataRepository
import fm.finch.tv3.ui.screens.BasePresenter
import fm.finch.tv3.ui.screens.main.models.LikeResponse
import fm.finch.tv3.ui.screens.videos.episode.EpisodeCommentBuilder
import fm.finch.tv3.ui.screens.videos.episode.RxEpisodeBus
import fm.finch.tv3.ui.screens.videos.models.EpisodeItemViewModel
import fm.finch.tv3.ui.screens.videos.models.ShowInfo
import fm.finch.tv3.ui.views.CustomTransactionAnimation
import fm.finch.tv3.utils.SharedPreferencesWorker

import javax.inject.Inject

import rx.functions.Action1

class EpisodeInfoPresenter @Inject constructor(private val dataRepository: DataRepository) : BasePresenter<EpisodeInfoView>() {

    /**
     * Set only by viewBinded; the like handlers mutate this same object, so the caller that passed
     * it in sees the changes.
     */
    private lateinit var playedEpisode: EpisodeItemViewModel

    fun viewBinded(playedEpisode: EpisodeItemViewModel, showInfo: ShowInfo) {
        this.playedEpisode = playedEpisode
        view?.initUi(playedEpisode, showInfo, Tv3App.config.useLikes, Tv3App.config.useComments, false)
    }

    fun commentClicked() {
        // A null title is passed on as an empty string.
        Navigator.getInstance().setFragment(EpisodeCommentBuilder
                        .newEpisodeComment(playedEpisode.id, playedEpisode.title ?: ""),
                true,
                CustomTransactionAnimation.FADE_IN,
                false,
                true)
    }

    @SuppressLint("ResourceType")
    fun likeClicked() {
        val token = SharedPreferencesWorker.getInstance().token
        // With no stored token the user is asked to authenticate, and the like state is left
        // untouched.
        if (token == null) {
            view?.showNeedToAuthDialog()
        } else {
            // Optimistic unlike: with 5 likes the view shows 4 at once; success overwrites it with
            // the server count, and failure restores 5 and the liked state.
            if (playedEpisode.isLiked) {
                playedEpisode.isLiked = false
                playedEpisode.likeCount = playedEpisode.likeCount - 1
                view?.animateLike(false, playedEpisode.likeCount)
                dataRepository.decLikeCount(playedEpisode.id, token)
                        .subscribe(Action1<LikeResponse> { response ->
                            playedEpisode.likeCount = response.count
                            // The bus only gets the episode after the server confirms, so
                            // listeners never see the optimistic count.
                            RxEpisodeBus.instance.episodeActionsSubject.onNext(playedEpisode)
                            view?.updateLikeCount(response.count)
                        }, Action1<Throwable> {
                            // roll back the optimistic update
                            playedEpisode.isLiked = true
                            playedEpisode.likeCount = playedEpisode.likeCount + 1
                            view?.animateLike(true, playedEpisode.likeCount)
                            view?.showToast(R.string.connection_error_occurred)
                        })
            } else if (!playedEpisode.isLiked) {
                // Optimistic like, mirroring the branch above: 5 becomes 6 at once and falls back
                // to 5 on error.
                playedEpisode.isLiked = true
                playedEpisode.likeCount = playedEpisode.likeCount + 1
                view?.animateLike(true, playedEpisode.likeCount)
                dataRepository.incLikeCount(playedEpisode.id, token)
                        .subscribe(Action1<LikeResponse> { response ->
                            playedEpisode.likeCount = response.count
                            RxEpisodeBus.instance.episodeActionsSubject.onNext(playedEpisode)
                            view?.updateLikeCount(response.count)
                        }, Action1<Throwable> {
                            // roll back the optimistic update
                            playedEpisode.isLiked = false
                            playedEpisode.likeCount = playedEpisode.likeCount - 1
                            view?.animateLike(false, playedEpisode.likeCount)
                            view?.showToast(R.string.connection_error_occurred)
                        })
            }
        }
    }
}
