/*
 * Loads favorites for the stored token from DataRepository page by page into one shared list that
 * the view renders. viewCreated loads a page, controlPost loads more as scroll values arrive, and
 * refreshPosts reloads from the start. Every response first passes through findResponseVariables,
 * which moves the paging cursor and the last-page flag. It then goes through generateModel, which
 * pairs each post with its like, comment and favorite entries in chunks of up to ten.
 */
package fm.finch.tv3.ui.screens.favorite

import fm.finch.tv3.data.models.BaseContentModel
import fm.finch.tv3.data.repository.DataRepository
import fm.finch.tv3.ui.screens.BasePresenter
import fm.finch.tv3.ui.screens.main.models.FeedResponse
import fm.finch.tv3.ui.views.ObservableArrayList
import fm.finch.tv3.utils.SharedPreferencesWorker
import javax.inject.Inject
import rx.Observable
import rx.Subscription

class FavoritePresenter @Inject constructor(private val dataRepository: DataRepository) : BasePresenter<FavoriteView>() {

    /**
     * The one list handed to the view: viewCreated and controlPost append to it, and refreshPosts
     * replaces its contents.
     */
    private val observableArrayList : ObservableArrayList<BaseContentModel> by lazy { ObservableArrayList<BaseContentModel>() }

    private var isFirstLaunch: Boolean = false

    /**
     * Paging cursor passed to getFavorites; null asks for the first page.
     */
    private var fromPost: Long? = null
    /**
     * Set from each response; once true, controlPost sends no more requests.
     */
    private var isLast = false
    /**
     * Kept so a later controlPost call can end the earlier scroll stream.
     */
    private var scrollSubscription: Subscription? = null

    fun viewCreated() {
        // Uses the current cursor without resetting it, and runs the subscriber once per chunk, so
        // initUi is called for each chunk of up to ten items.
        dataRepository.getFavorites(SharedPreferencesWorker.getInstance().getToken(), fromPost)
                .doOnNext({ fr ->
                    findResponseVariables(fr)
                })
                .flatMap { fr ->
                    generateModel(fr)
                }
                .subscribe({ p ->
                    observableArrayList.addAll(p)
                    view?.apply {
                        initUi(observableArrayList)
                        showError(observableArrayList.isEmpty())
                        notifyAdapter()
                    }
                }, { t ->
                    view?.showError(true)
                })
    }

    fun controlPost(scrollObservable: Observable<Int>) {
        scrollSubscription?.let {
            it.unsubscribe()
        }

        // Equal consecutive scroll values start no new request, none is sent after the last page,
        // and switchMap drops a still-running request when a new value arrives. A failed page
        // starts the stream again, so the next scroll asks for it again.
        scrollSubscription = scrollObservable.distinctUntilChanged()
                .filter { !isLast }
                .switchMap {
                    // The scroll value itself is ignored; the request only depends on fromPost.
                    dataRepository.getFavorites(SharedPreferencesWorker.getInstance().getToken(), fromPost)
                }
                .doOnNext {
                    findResponseVariables(it)
                }
                .flatMap {
                    generateModel(it)
                }
                .retry()
                .subscribe({
                    observableArrayList.addAll(it)
                    view?.notifyAdapter()
                }, { t ->
                    // errors while loading further pages are not shown
                })
    }


    fun refreshPosts() {
        // Clearing the cursor makes the request fetch the first page.
        fromPost = null
        dataRepository.getFavorites(SharedPreferencesWorker.getInstance().getToken(), fromPost)
                .doOnNext { findResponseVariables(it) }
                .flatMap { generateModel(it) }.toList()
                .subscribe({ p ->
                    observableArrayList.clear()
                    // toList waits for all chunks, so the list is cleared and refilled only once.
                    observableArrayList.addAll(p.flatten())
                    view?.apply {
                        initUi(observableArrayList, false)
                        showError(observableArrayList.isEmpty())
                        notifyAdapter()
                    }
                }, { t ->
                    view?.showError(true)
                })
    }

    private fun findResponseVariables(feedResponse: FeedResponse) {
        isLast = feedResponse.last
        // A response without `to` keeps the old cursor: `to` null with fromPost 40 leaves 40.
        fromPost = feedResponse.to ?: fromPost
    }

    private fun generateModel(feedResponse: FeedResponse): Observable<List<BaseContentModel>> {
        // An empty page still emits one empty chunk, so subscribers run and the view can show its
        // empty state.
        if (feedResponse.list.isNullOrEmpty()) return Observable.just(emptyList())
        // buffer(10) groups models, so 25 posts arrive as chunks of 10, 10 and 5; each lookup
        // takes the first entry with a matching id, or null.
        return Observable.from(feedResponse.list!!)
                .map { p ->
                    BaseContentModel(p,
                            feedResponse.likeList?.firstOrNull { l ->
                                p.id == l.entityId
                            },
                            feedResponse.commentList?.firstOrNull { c ->
                                p.id == c.entityId
                            },
                            feedResponse.favoriteList?.firstOrNull { f ->
                                p.id == f.id
                            })
                }
                .buffer(10)
    }

}
