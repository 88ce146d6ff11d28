/*
 * Binds the header text view of a TextHeaderViewHolder by id, failing at once if it is missing or
 * not a TextView, and nulls it on unbind.
 */
package fm.finch.tv3.ui.screens.videos.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fm.finch.tv3.R;

/**
 * Not final and unbind is CallSuper, so an overriding subclass must call super.unbind().
 */
public class TextHeaderViewHolder_ViewBinding implements Unbinder {
  private TextHeaderViewHolder target;

  @UiThread
  public TextHeaderViewHolder_ViewBinding(TextHeaderViewHolder target, View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.header_text_view, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextHeaderViewHolder target = this.target;
    // A second unbind throws here because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
