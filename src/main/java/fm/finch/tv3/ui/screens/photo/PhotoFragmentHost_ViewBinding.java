/*
 * Sets PhotoFragmentHost's background view, dummyView and pager from the source view. unbind nulls
 * them before the base binding clears its own fields.
 */
package fm.finch.tv3.ui.screens.photo;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseFragment_ViewBinding;

public class PhotoFragmentHost_ViewBinding extends BaseFragment_ViewBinding {
  private PhotoFragmentHost target;

  @UiThread
  public PhotoFragmentHost_ViewBinding(PhotoFragmentHost target, View source) {
    super(target, source.getContext());

    this.target = target;

    // findRequiredView is used without a type here, so a view of any class can fill this field.
    target.backgroundView = Utils.findRequiredView(source, R.id.background_view, "field 'backgroundView'");
    target.dummyView = Utils.findRequiredViewAsType(source, R.id.dummy_image_view, "field 'dummyView'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PhotoFragmentHost target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.dummyView = null;
    target.viewPager = null;

    super.unbind();
  }
}
