/*
 * Binds PhotoContentView's seven photo and text child views by id, after the superclass binding
 * has filled the fields declared in BaseContentView. unbind clears these fields and then defers to
 * the superclass, so both levels are bound and released together.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import fm.finch.tv3.R;

public class PhotoContentView_ViewBinding extends BaseContentView_ViewBinding {
  private PhotoContentView target;

  @UiThread
  public PhotoContentView_ViewBinding(PhotoContentView target) {
    this(target, target);
  }

  @UiThread
  public PhotoContentView_ViewBinding(PhotoContentView target, View source) {
    // The base binding runs first with the same target and source, so inherited fields are filled
    // before this level's.
    super(target, source);

    this.target = target;

    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.post_image_view1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.post_image_view2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.post_image_view3, "field 'imageView3'", ImageView.class);
    target.moreImageCountTextView = Utils.findRequiredViewAsType(source, R.id.more_image_count_text_view, "field 'moreImageCountTextView'", TextView.class);
    target.moreImageLayout = Utils.findRequiredViewAsType(source, R.id.more_image_layout, "field 'moreImageLayout'", FrameLayout.class);
    // This is a plain View lookup with no type check, matching the field's type.
    target.moreImageOverlay = Utils.findRequiredView(source, R.id.more_image_overlay, "field 'moreImageOverlay'");
    target.postTextView = Utils.findRequiredViewAsType(source, R.id.post_text_view, "field 'postTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoContentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this level's target makes a second unbind throw here, before it reaches
    // super.unbind.
    this.target = null;

    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.moreImageCountTextView = null;
    target.moreImageLayout = null;
    target.moreImageOverlay = null;
    target.postTextView = null;

    // Called last, so the base fields are cleared after this subclass's own fields.
    super.unbind();
  }
}
