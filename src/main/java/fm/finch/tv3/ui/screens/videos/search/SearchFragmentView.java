/*
 * Calls SearchPresenter makes on its fragment: initUi once with the shared list, then refreshes
 * and error switches after loads.
 */
package fm.finch.tv3.ui.screens.videos.search;

import fm.finch.tv3.ui.screens.BaseFragmentView;
import fm.finch.tv3.ui.screens.videos.search.models.SearchResult;

import java.util.List;

public interface SearchFragmentView extends BaseFragmentView {
    void initUi(List<SearchResult> searchResults);

    void notifyAdapter();

    void showError();

    void hideError();
}
