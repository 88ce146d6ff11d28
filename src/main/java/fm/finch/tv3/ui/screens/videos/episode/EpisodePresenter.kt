/*
 * Loads episode lists from DataRepository for the player screen and pushes them to an EpisodeView.
 * viewCreated chooses the first request by item kind, tabSelected loads another season, and
 * controlItems pages on scroll. Every successful response first goes through savePagingState, so
 * from and isLast describe the latest page, which the next scroll request reads. seasonId is
 * shared the same way: the first load and tab selection set it, and paging uses it. Plain videos
 * skip the repository and go straight to a full-screen player.
 */
package fm.finch.tv3.ui.screens.videos.episode

import fm.finch.tv3.R
import fm.finch.tv3.data.repository.DataRepository
import fm.finch.tv3.ui.screens.BasePresenter
import fm.finch.tv3.ui.screens.PerFragment
import fm.finch.tv3.ui.screens.videos.models.EpisodeItem
import fm.finch.tv3.ui.screens.videos.models.EpisodeItemViewModel
import fm.finch.tv3.ui.screens.videos.models.EpisodeResponse
import fm.finch.tv3.ui.screens.videos.models.ProjectItem
import fm.finch.tv3.ui.screens.videos.models.ShowInfo
import fm.finch.tv3.ui.screens.videos.models.SimplyVideoItem
import fm.finch.tv3.ui.screens.videos.models.TransportVideoItem
import fm.finch.tv3.ui.screens.videos.models.convertToEpisodeItemViewModel
import fm.finch.tv3.ui.screens.videos.models.convertToListItemViewModels
import fm.finch.tv3.utils.LogUtils
import fm.finch.tv3.utils.SharedPreferencesWorker
import javax.inject.Inject
import rx.Observable

@PerFragment
class EpisodePresenter @Inject constructor(
    private val dataRepository: DataRepository
) : BasePresenter<EpisodeView>() {

    /**
     * Season that scroll paging asks for; it is 0 when the first load finds no matching season.
     */
    private var seasonId: Long = 0
    /**
     * Paging cursor taken from the latest response's to; it is null until a response arrives.
     */
    private var from: Long? = null
    /**
     * Once true, scroll values no longer trigger requests until another load resets it.
     */
    private var isLast: Boolean = false

    fun viewCreated(item: TransportVideoItem) {

        when (item) {
            is EpisodeItem -> {
                // The request is made by episode id alone, and the response reports the episode's
                // season number and the list of seasons.
                dataRepository.getEpisodes(
                    authToken = SharedPreferencesWorker.getInstance().token,
                    showId = null,
                    seasonId = null,
                    from = null,
                    episodeId = item.id
                )
                    .doOnSuccess { savePagingState(it) }
                    .subscribe({
                        // Reversing the list picks the last season whose first component equals
                        // the response's seasonNumber. With seasons numbered [1, 2, 2] and
                        // seasonNumber 2, the third season's id is used. If none match, the result
                        // is 0.
                        seasonId = it.seasons
                            .reversed()
                            .firstOrNull { (seasonNumber) ->
                                seasonNumber == it.seasonNumber
                            }?.id ?: 0
                        initView(item, it)
                    }, {
                        view?.showError()
                    })
            }
            is ProjectItem -> {
                // The request is made by show id only, so the response decides which season is
                // current.
                dataRepository.getEpisodes(
                    authToken = SharedPreferencesWorker.getInstance().token,
                    showId = item.showId,
                    seasonId = null,
                    from = null,
                    episodeId = null
                )
                    .doOnSuccess { savePagingState(it) }
                    .subscribe({
                        seasonId = it.seasons
                            .reversed()
                            .firstOrNull { (seasonNumber) ->
                                seasonNumber == it.seasonNumber
                            }?.id ?: 0
                        initView(item, it)
                    }, {
                        view?.showError()
                    })
            }
            is SimplyVideoItem -> {
                // No request is made; the player opens full screen, and a null title becomes an
                // empty string.
                view?.initPlayer(true)
                view?.setVideoToPlayer(item.rutubeId, item.title ?: "")
            }
        }
    }

    private fun savePagingState(episodeResponse: EpisodeResponse) {
        from = episodeResponse.to
        isLast = episodeResponse.last
    }

    /**
     * Builds the played episode and the show header from the response, then sets up the player
     * before the list.
     */
    private fun initView(
        item: TransportVideoItem,
        episodeResponse: EpisodeResponse
    ) {
        val viewItems = episodeResponse.convertToListItemViewModels()
        val seasons = episodeResponse.seasons
        val currentSeasonNumber = episodeResponse.seasonNumber
        // For a project, the first listed episode plays. An empty list gives a placeholder model
        // of empty strings and zeros.
        val playedViewItem = when (item) {
            is EpisodeItem -> {
                item.convertToEpisodeItemViewModel(
                    episodeResponse.comments,
                    episodeResponse.likes
                )
            }
            is ProjectItem -> {
                if (viewItems.isNotEmpty()) {
                    viewItems[0]
                } else {
                    EpisodeItemViewModel(
                        "",
                        0,
                        "",
                        0,
                        0,
                        0,
                        0,
                        "",
                        0
                    )
                }
            }
            is SimplyVideoItem -> {
                // A plain video has no episode list, so the view is left untouched.
                return
            }
        }
        // When the response carries no show, the header is built from the played episode, and its
        // cover serves as both images.
        val showInfo = episodeResponse.show ?: ShowInfo(
            id = playedViewItem.showId,
            title = playedViewItem.title ?: "",
            image = playedViewItem.cover,
            smallImage = playedViewItem.cover
        )
        view?.initPlayer(false)
        view?.setVideoToPlayer(playedViewItem.rutubeId ?: "", playedViewItem.title ?: "")
        view?.initAdapter(showInfo, viewItems, seasons, currentSeasonNumber, playedViewItem)
        view?.hideError()
    }

    /**
     * The season id is stored before the request, so later scroll paging targets the new season.
     * No from is sent, so the first page loads and resets the cursor.
     */
    fun tabSelected(seasonId: Long) {
        this.seasonId = seasonId
        dataRepository.getEpisodes(
            authToken = SharedPreferencesWorker.getInstance().token,
            seasonId = seasonId
        )
            .doOnSuccess { savePagingState(it) }
            .subscribe({
                val viewItems = it.convertToListItemViewModels()
                val currentSeasonNumber = it.seasonNumber
                view?.updateAdapterWithAnotherSeason(viewItems, currentSeasonNumber)
                view?.hideError()
            }, {
                view?.showError()
            })
    }

    fun controlItems(scrollObservable: Observable<Int>) {
        // distinctUntilChanged stops a repeated scroll value from requesting the same page again;
        // none is sent after the last page, and scroll values that come while a page loads are
        // dropped, so each request reads "from" after the previous page has set it. A failed page
        // is logged and shown, and the stream starts again, so the next scroll asks for it again.
        scrollObservable.distinctUntilChanged()
            .filter { !isLast }
            .onBackpressureDrop()
            .flatMap({
                // Reads the from and seasonId fields at the moment of each request, so their
                // values come from the latest saved page or tab.
                dataRepository.getEpisodes(
                    authToken = SharedPreferencesWorker.getInstance().token,
                    seasonId = seasonId,
                    from = from
                ).toObservable()
            }, 1)
            .doOnNext { savePagingState(it) }
            .doOnError {
                LogUtils.printStack(it)
                view?.showToast(R.string.connection_error_occurred)
            }
            .retry()
            .subscribe({
                val viewItems = it.convertToListItemViewModels()
                view?.insertToAdapter(viewItems)
                view?.hideError()
            }, LogUtils::printStack)
    }

    /**
     * No request is made; the player switches video and the adapter marks the chosen episode.
     */
    fun episodeSelected(selectedEpisode: EpisodeItemViewModel) {
        view?.let {
            it.setVideoToPlayer(selectedEpisode.rutubeId ?: "", selectedEpisode.title ?: "")
            it.updateAdapter(selectedEpisode)
            it.hideError()
        }
    }

    /**
     * Episode and project items keep the list layout, and only a plain video goes full screen.
     */
    fun configChanged(item: TransportVideoItem) {
        when (item) {
            is EpisodeItem, is ProjectItem -> view?.handleConfiguration(false)
            is SimplyVideoItem -> view?.handleConfiguration(true)
        }
    }
}
