/*
 * Loads the video feed from the repository and pushes it to a VideoFragmentView. It loads a first
 * page on creation, reconnection or refresh, and later pages in response to a scroll stream.
 * Paging state lives in from and isLast. savePagingState writes them after each response, and the
 * scroll pipeline reads them, so each request continues where the previous response ended. The
 * first-page loads request with a null cursor, which restarts paging. Any failure becomes an error
 * dialog whose text depends on network availability.
 */
package fm.finch.tv3.ui.screens.videos

import fm.finch.tv3.Tv3App
import fm.finch.tv3.data.repository.DataRepository
import fm.finch.tv3.ui.screens.BasePresenter
import fm.finch.tv3.ui.screens.PerFragment
import fm.finch.tv3.ui.screens.videos.models.VideoResponse
import fm.finch.tv3.ui.screens.videos.models.convertToShows
import fm.finch.tv3.utils.LogUtils
import fm.finch.tv3.utils.NetworkUtils

import javax.inject.Inject

import rx.Observable
import rx.Subscription

@PerFragment
class VideoPresenter @Inject constructor(private val dataRepository: DataRepository): BasePresenter<VideoFragmentView>(){

    /**
     * Cursor for the next page, copied from the last response's to field; null until a response
     * arrives.
     */
    private var from: String? = null
    /**
     * Copied from the last response; once true, scroll events are filtered out and no further page
     * is requested.
     */
    private var isLast: Boolean = false
    /**
     * Kept so that a new scroll stream replaces the previous one instead of running alongside it.
     */
    private var scrollSubscription: Subscription? = null

    /**
     * Reconnection reruns the full first-page load, including the slide-in animation.
     */
    fun onConnected() = viewCreated()

    fun viewCreated(){
        // A null cursor asks for the first page; doOnNext stores the paging state before the
        // subscriber updates the view.
        dataRepository.getVideos(null)
                .doOnNext { savePagingState(it) }
                .subscribe({response ->
                    val shows = response.convertToShows()
                    // Missing new or best lists become empty lists, so initUi always receives
                    // non-null lists.
                    val news = response.newItems ?: emptyList()
                    val bestItems = response.bestItems ?: emptyList()
                    // The view may be gone by the time the response arrives; the safe call then
                    // skips all UI work.
                    view?.let {
                        it.hideError()
                        it.setVideoFeedVisibility(true)
                        it.initUi(shows, news, bestItems)
                        it.animateSlideFromBottom()
                    }
                },{
                    view?.let {
                        // If a network is available, the configured connection error is shown,
                        // otherwise the no-internet text; each falls back to the built-in default
                        // text when the config has none.
                        val connectionError =  if(NetworkUtils.isNetworkAvailable(null)) Tv3App.config.connectionError
                                                ?: "ошибка загрузки" else  Tv3App.config.noInternetError ?: "ошибка загрузки"
                        it.showErrorDialog(connectionError)
                    }
                })
    }
    private fun savePagingState(response: VideoResponse) {
        from = response.to
        isLast = response.last
    }

    fun controlItems(scrollObservable: Observable<Int>) {
        // Cancels any earlier scroll pipeline, so only one pipeline reads and writes the cursor.
        scrollSubscription?.unsubscribe()
        // Repeated equal scroll values trigger no duplicate request, and none is sent after the last
        // page. Scroll values that come while a page loads are dropped, so each request reads "from"
        // after the previous page has set it.
        scrollSubscription = scrollObservable.distinctUntilChanged()
                .filter { !isLast }
                .onBackpressureDrop()
                .flatMap({ dataRepository.getVideos(from)}, 1)
                .doOnNext { savePagingState(it) }
                .subscribe({response ->
                    val shows = response.convertToShows()
                    view?.let {
                        it.hideError()
                        it.showMoreItems(shows)
                    }
                },{
                    // Logged before display; an error also terminates this subscription, so paging
                    // stops until controlItems is called again.
                    LogUtils.printStack(it)
                    view?.let {
                        val connectionError =  if(NetworkUtils.isNetworkAvailable(null)) Tv3App.config.connectionError
                        ?: "ошибка загрузки" else  Tv3App.config.noInternetError ?: "ошибка загрузки"
                        it.showErrorDialog(connectionError)
                    }
                })

    }

    /**
     * Same first-page load as viewCreated but without the slide-from-bottom animation; it also
     * resets the cursor from the fresh response.
     */
    fun refreshPosts() {
        dataRepository.getVideos(null)
                .doOnNext { savePagingState(it) }
                .subscribe({response ->
                    val shows = response.convertToShows()
                    val news = response.newItems ?: emptyList()
                    val bestItems = response.bestItems ?: emptyList()
                    view?.let {
                        it.hideError()
                        it.setVideoFeedVisibility(true)
                        it.initUi(shows, news, bestItems)
                    }
                },{
                    view?.let {
                        val connectionError =  if(NetworkUtils.isNetworkAvailable(null)) Tv3App.config.connectionError
                        ?: "ошибка загрузки" else  Tv3App.config.noInternetError ?: "ошибка загрузки"
                        it.showErrorDialog(connectionError)
                    }
                })
    }
}
