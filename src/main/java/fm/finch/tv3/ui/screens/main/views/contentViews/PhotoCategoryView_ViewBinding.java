/*
 * Binds eight child views of a PhotoCategoryView to its fields by looking each one up by id in the
 * source view, and unbind clears them all. The layout holding these ids must exist before
 * construction, and unbind may run only once per instance.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fm.finch.tv3.R;

public final class PhotoCategoryView_ViewBinding implements Unbinder {
  private PhotoCategoryView target;

  @UiThread
  public PhotoCategoryView_ViewBinding(PhotoCategoryView target) {
    this(target, target);
  }

  @UiThread
  public PhotoCategoryView_ViewBinding(PhotoCategoryView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the error names the field from the description string, so the layout must provide every
    // id below.
    target.textView = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'textView'", TextView.class);
    target.secondContainer = Utils.findRequiredViewAsType(source, R.id.linear_second, "field 'secondContainer'", LinearLayout.class);
    target.thirdContainer = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'thirdContainer'", RelativeLayout.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.imgView2 = Utils.findRequiredViewAsType(source, R.id.img_view2, "field 'imgView2'", ImageView.class);
    target.imgView3 = Utils.findRequiredViewAsType(source, R.id.img_view3, "field 'imgView3'", ImageView.class);
    target.txtMoreImageCount = Utils.findRequiredViewAsType(source, R.id.more_image_count_text_view, "field 'txtMoreImageCount'", TextView.class);
    // This lookup has no type check because the field holds a plain View.
    target.moreImageOverlay = Utils.findRequiredView(source, R.id.more_image_overlay, "field 'moreImageOverlay'");
  }

  @Override
  public void unbind() {
    PhotoCategoryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields means a repeated unbind stops at the check above.
    this.target = null;

    target.textView = null;
    target.secondContainer = null;
    target.thirdContainer = null;
    target.imgView = null;
    target.imgView2 = null;
    target.imgView3 = null;
    target.txtMoreImageCount = null;
    target.moreImageOverlay = null;
  }
}
