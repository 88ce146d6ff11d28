/*
 * Links a search row holder's icon and title fields to the views with matching ids in its inflated
 * row, and clears both fields on unbind. The constructor fills the fields at once, so the row
 * layout must contain both ids.
 */
package fm.finch.tv3.ui.screens.videos.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.finch.tv3.R;

public class SearchAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.SearchViewHolder target;

  @UiThread
  public SearchAdapter$SearchViewHolder_ViewBinding(SearchAdapter.SearchViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not a CircleImageView, so the layout
    // and the field type must agree.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.search_icon_image_view, "field 'iconImageView'", CircleImageView.class);
    target.searchNameTextView = Utils.findRequiredViewAsType(source, R.id.search_name_text_view, "field 'searchNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.SearchViewHolder target = this.target;
    // The stored target is nulled below, so a second unbind call lands here and throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.searchNameTextView = null;
  }
}
