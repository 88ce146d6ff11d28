/*
 * Looks up the five drawer-header views in an inflated item view, stores them on a DrawerHeaderVH
 * and clears them again on unbind. The base binding gets the source view's context before any
 * lookup. Unbind drops these references before handing off to the base class.
 */
package fm.finch.tv3.ui.screens.drawer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseViewHolder_ViewBinding;

public class DrawerHeaderVH_ViewBinding extends BaseViewHolder_ViewBinding {
  private DrawerHeaderVH target;

  @UiThread
  public DrawerHeaderVH_ViewBinding(DrawerHeaderVH target, View source) {
    super(target, source.getContext());
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout and the fields must stay in step.
    target.container = Utils.findRequiredViewAsType(source, R.id.profile_container, "field 'container'", FrameLayout.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'photo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'name'", TextView.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerContainer'", FrameLayout.class);
    target.imgHeaderView = Utils.findRequiredViewAsType(source, R.id.img_drawer_header, "field 'imgHeaderView'", ImageView.class);
  }

  @Override
  public void unbind() {
    DrawerHeaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.photo = null;
    target.name = null;
    target.headerContainer = null;
    target.imgHeaderView = null;

    super.unbind();
  }
}
