/*
 * Finds the text view and image view of a VideoCategoryView inside a source view and stores them
 * in its fields, then nulls them on unbind. The one-argument constructor searches the view itself.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fm.finch.tv3.R;

public final class VideoCategoryView_ViewBinding implements Unbinder {
  private VideoCategoryView target;

  @UiThread
  public VideoCategoryView_ViewBinding(VideoCategoryView target) {
    this(target, target);
  }

  @UiThread
  public VideoCategoryView_ViewBinding(VideoCategoryView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or belongs to a view of another class,
    // and it puts the quoted field name in the failure message.
    target.textView = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'textView'", TextView.class);
    target.videoImageView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'videoImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoCategoryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.videoImageView = null;
  }
}
