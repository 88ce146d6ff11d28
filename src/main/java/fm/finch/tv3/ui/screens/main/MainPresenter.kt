/*
 * Loads a paged content feed for a fragment's view, keeps the loaded models in one shared list,
 * and reports empty, error and loading state back to the view. create must run before viewCreated,
 * loadFeedPosts, refreshPosts or controlPost can trigger a load, because fragmentUrl is lateinit.
 * Paging state lives in fromPost and isLast, which each response updates. Scroll events passed to
 * controlPost append the next page, while refreshPosts and the view's reload callback restart from
 * the first page. Each response becomes BaseContentModel batches, with each feed joined to its
 * like, comment and favorite entries.
 */
package fm.finch.tv3.ui.screens.main

import fm.finch.tv3.Tv3App
import fm.finch.tv3.data.models.BaseContentModel
import fm.finch.tv3.data.repository.DataRepository
import fm.finch.tv3.ui.screens.BasePresenter
import fm.finch.tv3.ui.screens.PerFragment
import fm.finch.tv3.ui.screens.main.models.FeedResponse
import fm.finch.tv3.ui.views.ObservableArrayList
import fm.finch.tv3.utils.NetworkUtils
import fm.finch.tv3.utils.SharedPreferencesWorker
import javax.inject.Inject
import rx.Observable
import rx.Subscription

@PerFragment
class MainPresenter @Inject constructor(private val dataRepository: DataRepository) : BasePresenter<MainFragmentView>() {

    /**
     * Created once and handed to the view by initUi and getWeather. create clears it rather than
     * replacing it, so the view keeps the same instance.
     */
    private val observableArrayList by lazy { ObservableArrayList<BaseContentModel>() }
    private lateinit var fragmentUrl: String
    /**
     * Paging cursor. Null asks for the first page. It is taken from the response's to field and
     * kept when that field is null.
     */
    private var fromPost: Long? = null
    private var isFirstLaunch = false
    /**
     * Once a response reports last, loadFeedPosts stops fetching until create resets this or a
     * refresh response clears it.
     */
    private var isLast = false
    private var noDataMessage: String? = null
    private var scrollSubscription: Subscription? = null

    fun create(fragmentUrl: String, noDataMessage: String) {
        this.fragmentUrl = fragmentUrl
        this.noDataMessage = noDataMessage
        this.isFirstLaunch = true
        this.isLast = false
        this.observableArrayList.clear()
    }

    internal fun viewCreated() {
        // The callback resets the cursor so that loadFeedPosts fetches from the first page again.
        view?.initUi(observableArrayList, Runnable {
            fromPost = null
            loadFeedPosts()
        }, isFirstLaunch)
    }

    private fun loadFeedPosts() {
        if (!isLast) {
            dataRepository.getContentResponse(fromPost, fragmentUrl, SharedPreferencesWorker.getInstance().token)
                    .doOnNext { findResponseVariables(it) }
                    .flatMap { generateModel(it) }
                    .subscribe({
                        // Batches of ten are appended as they arrive, so a page of 25 items runs
                        // this three times (10, 10, 5). isFirstLaunch stays true until a batch
                        // leaves the list non-empty.
                        observableArrayList.addAll(it)
                        if (observableArrayList.isEmpty()) {
                            view?.showErrDialog(noDataMessage)
                        } else {
                            view?.hideError()
                        }
                        view?.resetUiAfterLoading(isFirstLaunch)
                        isFirstLaunch = observableArrayList.isEmpty()
                    }, {
                        it.printStackTrace()
                        // The catch drops any exception from these view calls, and the finally
                        // still notifies the adapter at position 0.
                        try {
                            view?.showErrDialog(
                                    if (NetworkUtils.isNetworkAvailable(null)) Tv3App.config.connectionError
                                    else Tv3App.config.noInternetError)
                            view?.resetUiAfterLoading(observableArrayList.isEmpty())
                        } catch (e: Exception) {
                            return@subscribe
                        } finally {
                            view?.notifyAdapter(0)
                        }
                    })
        }
    }

    internal fun refreshPosts() {
        fromPost = null
        // Unlike loadFeedPosts, this ignores isLast. toList gathers every batch, so the list is
        // cleared and refilled in one step.
        dataRepository.getContentResponse(fromPost, fragmentUrl, SharedPreferencesWorker.getInstance().token)
                .doOnNext { findResponseVariables(it) }
                .flatMap { generateModel(it) }
                .toList()
                .subscribe({
                    observableArrayList.clear()
                    observableArrayList.addAll(it.flatten())
                    view?.resetUiAfterRefresh()
                    if (observableArrayList.isEmpty()) {
                        view?.showErrDialog(noDataMessage)
                    } else {
                        view?.hideError()
                    }
                }, {
                    it.printStackTrace()
                    view?.resetUiAfterRefresh()
                })
    }

    private fun generateModel(feedResponse: FeedResponse): Observable<List<BaseContentModel>> {
        // A null list throws here. A like, comment or favorite list without an entry for this feed
        // gives null, as a missing list does.
        return Observable.from(feedResponse.list!!).map { feed ->
            BaseContentModel(feed,
                    feedResponse.likeList?.firstOrNull { feed.id == it.entityId },
                    feedResponse.commentList?.firstOrNull { feed.id == it.entityId },
                    feedResponse.favoriteList?.firstOrNull { feed.id == it.id }
            )
        }
                // Emit the models in batches of ten, or one empty batch for an empty page
                .buffer(10)
                .defaultIfEmpty(emptyList())
    }

    internal fun weather(granted: Boolean) {
        // The view receives the same shared list that the feed fills.
        view?.getWeather(granted, observableArrayList)
    }

    private fun findResponseVariables(feedResponse: FeedResponse) {
        isLast = feedResponse.last
        val listNewFeed = feedResponse.listNewFeed
        // New-feed and interactive lists go to the view only for the first page, while fromPost is
        // still null. For that reason the cursor update must stay last in this method.
        if (listNewFeed != null && listNewFeed.isNotEmpty() && fromPost == null) {
            view?.setNewsToAdapter(listNewFeed)
        }
        val listInteractive = feedResponse.listInteractive
        if (listInteractive != null && listInteractive.isNotEmpty() && fromPost == null &&
                Tv3App.config.useMyTv3) {
            view?.setInteractiveToAdapter(listInteractive)
        }
        fromPost = feedResponse.to ?: fromPost
    }

    fun controlPost(scrollObservable: Observable<Int>) {
        // Dropping the old subscription leaves one scroll stream driving loads. Repeated equal
        // scroll values are skipped, so each change calls loadFeedPosts once.
        scrollSubscription?.unsubscribe()
        scrollSubscription = scrollObservable
                .distinctUntilChanged()
                .subscribe { loadFeedPosts() }
    }
}
