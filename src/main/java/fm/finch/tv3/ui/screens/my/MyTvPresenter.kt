/*
 * Drives a screen that shows a row of widgets and a paged content feed for the selected widget,
 * which can be filtered by letter or by search text. viewCreated loads the widgets and gives the
 * view the shared observableArrayList. widgetChanged, letterClicked, controlSearch and
 * controlScroll each fetch items with getWidgetItems, then fill or replace that same list and call
 * notifyAdapter. Every response updates the paging state through findResponseVariables. widgetId
 * starts at 0 until widgetChanged sets it, so the letter, search and scroll requests use whatever
 * widget was chosen last.
 */
package fm.finch.tv3.ui.screens.my

import fm.finch.tv3.data.models.BaseContentModel
import fm.finch.tv3.data.repository.DataRepository
import fm.finch.tv3.ui.screens.BasePresenter
import fm.finch.tv3.ui.screens.PerFragment
import fm.finch.tv3.ui.screens.main.models.FeedResponse
import fm.finch.tv3.ui.screens.main.models.Interactive
import fm.finch.tv3.ui.screens.main.models.OptionType
import fm.finch.tv3.ui.views.ObservableArrayList
import fm.finch.tv3.utils.SharedPreferencesWorker

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import rx.Observable
import rx.Subscription

@PerFragment
class MyTvPresenter @Inject
constructor(private val dataRepository: DataRepository): BasePresenter<MyTvView>() {

    // Copied from the latest response's last flag; while it is true, scroll positions trigger no
    // request.
    private var isLast: Boolean = false
    // Cursor taken from the latest response's to value and sent with the next scroll page request;
    // widgetChanged resets it to null.
    private var fromPost: Long? = null
    private var widgetId: Long = 0
    private var queryLetter: String? = null
    private var queryText: String? = null
    // One instance for the presenter's lifetime; the view receives it once through initUi, and all
    // later changes are made to it in place.
    private val observableArrayList by lazy { ObservableArrayList<BaseContentModel>() }

    private var scrollSubscription: Subscription? = null

    fun viewCreated(currentInteractive: Interactive?) {
        dataRepository.getWidgets()
                .map { it.toMutableList() }
                .subscribe({ widgets ->
                    // Move the selected (or default) widget to the front of the list
                    if (currentInteractive == null) {
                        // Each default widget is swapped with index 0 in turn, not moved while
                        // keeping order: [A, B, D1, C, D2] becomes [D1, B, A, C, D2] and then [D2,
                        // B, A, C, D1], so the last default ends up first.
                        widgets.filter { it.default }.forEach { default ->
                            val defItemPos = widgets.indexOf(default)
                            val first = widgets[0]
                            widgets[0] = default
                            widgets[defItemPos] = first
                        }
                    } else {
                        // Same swap as for defaults, using the widget whose id matches the passed
                        // interactive.
                        widgets.filter { it.id == currentInteractive.id }.forEach { selected ->
                            val selectedPos = widgets.indexOf(selected)
                            val first = widgets[0]
                            widgets[0] = selected
                            widgets[selectedPos] = first
                        }
                    }

                    view?.let { it.initUi(widgets, observableArrayList) }
                    // The front widget's option decides whether the search or alphabet controls
                    // are shown.
                    view?.let { it.updateUi(widgets[0].option == OptionType.SEARCH, widgets[0].option == OptionType.ALPHABET) }
                    view?.scrollToTop()
                }, {
                    view?.showError()
                })
    }

    fun letterClicked(letter: String?) {
        queryLetter = letter
        // Only the letter goes with this request, but queryText stays set and is still sent with
        // later scroll pages.
        observableArrayList.clear()
        view?.notifyAdapter()
        dataRepository.getWidgetItems(widgetId, SharedPreferencesWorker.getInstance().token, queryLetter = letter)
                .doOnNext { findResponseVariables(it) }
                .flatMap { generateModel(it) }
                .subscribe({
                    // generateModel emits batches of up to ten, so the list grows and is redrawn
                    // once per batch.
                    observableArrayList.addAll(it)
                    view?.notifyAdapter()
                }, {
                    view?.showError()
                })
    }

    fun widgetChanged(id: Long, optionType: OptionType) {
        widgetId = id
        // Filters and cursor are cleared so that scroll paging for the new widget is not carried
        // over from the old one.
        queryLetter = null
        queryText = null
        fromPost = null

        view?.updateUi(optionType == OptionType.SEARCH, optionType == OptionType.ALPHABET)

        observableArrayList.clear()
        view?.notifyAdapter()
        view?.clear()
        dataRepository.getWidgetItems(id, SharedPreferencesWorker.getInstance().token)
                .doOnNext { findResponseVariables(it) }
                .flatMap { generateModel(it) }
                .subscribe({
                    observableArrayList.addAll(it)
                    view?.notifyAdapter()
                    view?.scrollToTop()
                }, {
                    view?.showError()
                })
    }

    fun controlSearch(searchViewObservable: Observable<String>) {
        // Keystrokes are debounced by 100 ms and repeats are dropped. switchMap discards the reply
        // to an older query once a newer one arrives.
        searchViewObservable
                .debounce(100, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .doOnNext { this@MyTvPresenter.queryText = it }
                .switchMap { dataRepository.getWidgetItems(widgetId, SharedPreferencesWorker.getInstance().token, queryText = it) }
                .doOnNext { findResponseVariables(it) }
                .flatMap { generateModel(it).toList() }
                .subscribe({
                    observableArrayList.clear()
                    view?.notifyAdapter()
                    observableArrayList.addAll(it.flatten())
                    view?.notifyAdapter()
                }, {
                    view?.showError()
                })
    }

    fun controlScroll(scrollObservable: Observable<Int>) {
        if (scrollSubscription != null) {
            scrollSubscription!!.unsubscribe()
        }
        // Only one scroll pipeline lives at a time. Repeated positions are ignored, none asks past
        // the last page, and switchMap drops an unfinished page request when a newer position
        // arrives.
        scrollSubscription = scrollObservable
                .distinctUntilChanged()
                .filter { !isLast }
                .switchMap { dataRepository.getWidgetItems(widgetId, SharedPreferencesWorker.getInstance().token, fromPost, queryText, queryLetter) }
                .doOnNext { findResponseVariables(it) }
                .flatMap { generateModel(it) }
                .subscribe({
                    // Pages are appended after the items that are already shown, not swapped in.
                    observableArrayList.addAll(it)
                    view?.notifyAdapter()
                }, {
                    view?.showError()
                })
    }

    // Pairs each feed item with the first like and comment whose entityId equals its id and the
    // first favorite whose own id equals it, then groups the results ten at a time: 23 items give
    // 10, 10, 3. A null or empty list yields a single empty batch, so subscribers still receive
    // one emission.
    private fun generateModel(feedResponse: FeedResponse): Observable<List<BaseContentModel>> {
        return if (feedResponse.list.isNullOrEmpty()) {
            Observable.just(emptyList())
        } else {
            Observable.from(feedResponse.list!!)
                    .map { feed ->
                        val like = feedResponse.likeList?.firstOrNull { feed.id == it.entityId }
                        val comment = feedResponse.commentList?.firstOrNull { feed.id == it.entityId }
                        val favorite = feedResponse.favoriteList?.firstOrNull { feed.id == it.id }
                        BaseContentModel(feed, like, comment, favorite)
                    }
                    .buffer(10)
        }
    }

    // Runs in doOnNext before generateModel, so isLast and fromPost are updated before the new
    // items reach the list.
    private fun findResponseVariables(feedResponse: FeedResponse) {
        isLast = feedResponse.last
        fromPost = feedResponse.to
    }
}
