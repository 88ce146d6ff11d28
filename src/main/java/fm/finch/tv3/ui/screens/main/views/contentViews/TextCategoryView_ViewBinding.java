/*
 * Binds the txt_content TextView to a TextCategoryView's textView field and clears it on unbind.
 * The one-argument constructor searches the view's own hierarchy. A second unbind throws because
 * the target reference is dropped after the first.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fm.finch.tv3.R;

public final class TextCategoryView_ViewBinding implements Unbinder {
  private TextCategoryView target;

  @UiThread
  public TextCategoryView_ViewBinding(TextCategoryView target) {
    this(target, target);
  }

  @UiThread
  public TextCategoryView_ViewBinding(TextCategoryView target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    TextCategoryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
