/*
 * Links SearchFragment's error text and result list fields to the views with matching ids, on top
 * of the bindings handled by BaseFragment_ViewBinding. The constructor passes the source's context
 * to the parent and then fills both fields; unbind clears them before handing over to the parent.
 */
package fm.finch.tv3.ui.screens.videos.search;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseFragment_ViewBinding;

public class SearchFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    super(target, source.getContext());
    this.target = target;

    // Both lookups throw if fragment_search lacks the id or the view has another type.
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'errorTextView'", TextView.class);
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'searchRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws here because the target was already nulled, so the parent's unbind
    // also runs only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorTextView = null;
    target.searchRecyclerView = null;

    super.unbind();
  }
}
