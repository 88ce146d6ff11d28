/*
 * Binds the one post text view of a TextContentView on top of the base content bindings and
 * releases it again. The superclass constructor binds first, and the superclass unbind clears its
 * fields last.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import fm.finch.tv3.R;

public class TextContentView_ViewBinding extends BaseContentView_ViewBinding {
  private TextContentView target;

  @UiThread
  public TextContentView_ViewBinding(TextContentView target) {
    this(target, target);
  }

  @UiThread
  public TextContentView_ViewBinding(TextContentView target, View source) {
    super(target, source);

    this.target = target;

    target.postTextView = Utils.findRequiredViewAsType(source, R.id.post_text_view, "field 'postTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TextContentView target = this.target;
    // Because target is cleared here, a second unbind fails instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postTextView = null;

    super.unbind();
  }
}
