/*
 * Finds the four drawer-row views in the inflated item and assigns them to a DrawerItemVH. On
 * unbind it clears them before delegating to the base binding.
 */
package fm.finch.tv3.ui.screens.drawer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseViewHolder_ViewBinding;

public class DrawerItemVH_ViewBinding extends BaseViewHolder_ViewBinding {
  private DrawerItemVH target;

  @UiThread
  public DrawerItemVH_ViewBinding(DrawerItemVH target, View source) {
    super(target, source.getContext());
    this.target = target;

    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.drawer_item_layout, "field 'itemLayout'", FrameLayout.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.drawer_item_text_view, "field 'itemText'", TextView.class);
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.drawer_item_icon, "field 'itemIcon'", ImageView.class);
    // A missing id or a mismatched view type throws at construction, and the message names the
    // field.
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.background_view, "field 'backgroundView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DrawerItemVH target = this.target;
    // A second unbind call throws instead of clearing twice, since target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout = null;
    target.itemText = null;
    target.itemIcon = null;
    target.backgroundView = null;

    // The base class is unbound last, after this class's own references are gone.
    super.unbind();
  }
}
