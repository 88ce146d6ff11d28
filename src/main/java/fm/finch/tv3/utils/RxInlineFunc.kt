/*
 * Adapts two UI callbacks into RxJava Observables: one emits the adapter's item count while the
 * list is scrolled near its end, and the other emits search text on submit and on every change.
 * Each one installs its listener on subscribe and removes it through a subscription added to the
 * subscriber.
 */
package fm.finch.tv3.utils

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import fm.finch.tv3.ui.screens.videos.search.views.MaterialSearchView

import rx.Observable
import rx.subscriptions.Subscriptions

fun getScrollObservable(recyclerView: RecyclerView) : Observable<Int>{
    return Observable.create(Observable.OnSubscribe<Int> { subscriber ->
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!subscriber.isUnsubscribed) {
                    // The cast throws ClassCastException if the RecyclerView uses another kind of
                    // layout manager.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val position = layoutManager.findLastVisibleItemPosition()
                    // Emit the current item count once the last visible item is past 70% of the list
                    val needToUpdate = layoutManager.itemCount != 0 && ((position * 100) / layoutManager.itemCount) > 70

                    // Integer arithmetic, e.g. 20 items: last visible position 15 gives 1500/20 =
                    // 75 and emits, while 14 gives exactly 70 and does not; the zero check avoids
                    // dividing by zero.
                    if (needToUpdate) {
                        // This fires on every scroll callback past the threshold, so the same
                        // count can be emitted many times, and it is null if no adapter is set.
                        subscriber.onNext(recyclerView.adapter?.itemCount)
                    }
                }
            }
        }
        recyclerView.addOnScrollListener(scrollListener)
        subscriber.add(Subscriptions.create {
            recyclerView.removeOnScrollListener(scrollListener)
        })
    })
}

fun getSearchViewObservable(searchView: MaterialSearchView) : Observable<String> {
    return Observable.create(Observable.OnSubscribe<String> { subscriber ->
        searchView.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                subscriber.onNext(query)
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                subscriber.onNext(newText)
                return true
            }
        })
        subscriber.add(Subscriptions.create {
            searchView.setOnQueryTextListener(null)
        })
    })
}
