/*
 * Hosts the search screen: it relays every change in the activity's search box to SearchPresenter
 * and shows the results the presenter holds. The presenter is injected and then called in
 * onCreate, so injection must finish before that. In onViewCreated the presenter passes its result
 * list to initUi, which builds the list view. After that, the presenter calls notifyAdapter and
 * showError or hideError as results arrive. The query listener lives only between onResume and
 * onPause, so a paused fragment sends no queries.
 */
package fm.finch.tv3.ui.screens.videos.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import fm.finch.tv3.Injector;
import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseActivity;
import fm.finch.tv3.ui.screens.BaseFragment;
import fm.finch.tv3.ui.screens.BasePresenter;
import fm.finch.tv3.ui.screens.videos.search.models.SearchResult;
import fm.finch.tv3.ui.screens.videos.search.views.MaterialSearchView;
import fm.finch.tv3.ui.views.EndlessRecyclerOnScrollListener;
import fm.finch.tv3.ui.views.PreCachingLayoutManager;
import fm.finch.tv3.ui.views.ToolbarSpaceItemDecoration;

import java.util.List;

import javax.inject.Inject;

public class SearchFragment extends BaseFragment implements SearchFragmentView {

    private static final String TAG = "SearchFragmentTag";
    @BindView(R.id.error_text_view)
    TextView errorTextView;
    @Inject
    SearchPresenter presenter;
    @BindView(R.id.search_recycler_view)
    RecyclerView searchRecyclerView;
    SearchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter field must already be injected here, or this call throws.
        presenter.create();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.viewCreated();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity)getActivity()).getSearchView().setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke starts a new search; the presenter cancels the request still in
                // flight for the previous text.
                presenter.controlQueryTextChange(newText);
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        ((BaseActivity)getActivity()).getSearchView().setOnQueryTextListener(null);
    }

    @Override
    public void showError() {
        // The error text and the result list are shown one at a time: this method and hideError
        // always switch both views together.
        errorTextView.setVisibility(View.VISIBLE);
        searchRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideError() {
        errorTextView.setVisibility(View.GONE);
        searchRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_search;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean isFirstLevelItem() {
        return false;
    }

    @Override
    public String getFragmentTitle() {
        return "";
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    public int getToolbarColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    @Override
    public void inject() {
        Injector.Companion.getInstance().plusSearchComponent().inject(this);
    }

    @Override
    protected void clearComponent() {
        Injector.Companion.getInstance().clearSearchComponent();
    }

    @NonNull
    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initUi(List<SearchResult> searchResults) {
        // The adapter holds the presenter's own list, so later additions show up once
        // notifyAdapter is called. initUi runs on each view creation, so each new view gets a new
        // adapter, layout manager, decoration and scroll listener.
        adapter = new SearchAdapter(searchResults);
        searchRecyclerView.setAdapter(adapter);
        PreCachingLayoutManager layoutManager = new PreCachingLayoutManager(getContext());
        searchRecyclerView.setLayoutManager(layoutManager);
        searchRecyclerView.addItemDecoration(new ToolbarSpaceItemDecoration(getContext()));
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The page number is ignored; the presenter tracks its own paging cursor and
                // ignores calls while a request runs or after the last page.
                presenter.onLoadMore();
            }
        };
        searchRecyclerView.addOnScrollListener(listener);
    }

    @Override
    public void notifyAdapter() {
        // Needs initUi to have run first, since adapter is null until then.
        adapter.notifyDataSetChanged();
    }
}
