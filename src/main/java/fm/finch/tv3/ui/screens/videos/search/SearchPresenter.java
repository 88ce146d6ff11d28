/*
 * Runs paged video search for the search screen and keeps the result list that the fragment's
 * adapter shows. A text change cancels the running request, resets paging and, unless the text is
 * empty, loads the first page. Scrolling asks for the next page with the cursor from the last
 * response. Responses add items to the shared list one at a time, then refresh the view and switch
 * the error state.
 */
package fm.finch.tv3.ui.screens.videos.search;

import fm.finch.tv3.data.repository.DataRepository;
import fm.finch.tv3.ui.screens.BasePresenter;
import fm.finch.tv3.ui.screens.PerFragment;
import fm.finch.tv3.ui.screens.videos.search.models.SearchResponse;
import fm.finch.tv3.ui.screens.videos.search.models.SearchResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

@PerFragment
class SearchPresenter extends BasePresenter<SearchFragmentView> {
    private Subscription searchSubscription;
    private DataRepository dataRepository;
    /**
     * The same list object is handed to the view in viewCreated and is only cleared or added to
     * afterwards, never replaced, so the adapter stays in sync with it.
     */
    private List<SearchResult> searchResults;
    /**
     * Paging cursor sent with each request; empty means start from the first page and it is set to
     * the response's "to" value. For example, after a response with to="20", the next onLoadMore
     * requests from "20".
     */
    private String fromString;
    private String searchText;
    private boolean isLast = false;

    @Inject
    SearchPresenter(DataRepository dataRepository) {
        this.dataRepository = dataRepository;
    }

    public void create() {
        // Setup happens only on the first call, so calling create again on this presenter keeps
        // its existing results and query.
        if (searchResults == null) {
            searchResults = new ArrayList<>();
            fromString = "";
            isLast = false;
            searchText = "";
        }
    }

    void viewCreated() {
        getView().initUi(searchResults);
    }

    void controlQueryTextChange(String newText) {
        searchText = newText;
        loadSearchResults();
    }

    void onLoadMore() {
        loadMore(false);
    }

    private void loadSearchResults() {
        // Cancelling first also marks the subscription as unsubscribed, so the loadMore guard lets
        // the new query through even when the old one is still loading.
        if (searchSubscription != null)
            searchSubscription.unsubscribe();
        isLast = false;
        fromString = "";
        if (searchText.isEmpty()) {
            searchResults.clear();
            getView().notifyAdapter();
        } else {
            loadMore(true);
        }
    }

    private void loadMore(boolean shouldReset) {
        // No request is sent once the server has reported the last page, nor while one is loading.
        if (!isLast && (searchSubscription == null || searchSubscription.isUnsubscribed())) {
            searchSubscription = dataRepository.getVideoSearchResult(fromString, searchText)
                    .doOnNext(searchResponse -> {
                        fromString = searchResponse.getTo();
                        isLast = searchResponse.getLast();
                    })
                    .doOnNext(searchResponse -> {
                        // On a new query, old results stay visible until the first response
                        // arrives and are only then cleared, just before the new items are added.
                        if (shouldReset) {
                            searchResults.clear();
                            getView().notifyAdapter();
                        }
                    })
                    .map(SearchResponse::getList)
                    .flatMap(Observable::from)
                    .compose(getView().bindToLifecycle())
                    .subscribe(searchResults::add,
                            e -> {
                                // A new query that fails leaves none of the old query's results.
                                if (shouldReset) {
                                    searchResults.clear();
                                    getView().notifyAdapter();
                                }
                                // The error view appears only when a non-empty query ended up with
                                // no results; an empty query always shows the list.
                                if (searchResults.isEmpty() && !searchText.isEmpty()) getView().showError();
                                else getView().hideError();
                            },
                            () -> {
                                // A single full refresh after every item of the page is in the
                                // list.
                                getView().notifyAdapter();
                                if (searchResults.isEmpty() && !searchText.isEmpty()) getView().showError();
                                else getView().hideError();
                            }
                    );
        }
    }
}
