/*
 * Adds the drawer, its DrawerLayout and its holder to the views BaseActivity_ViewBinding binds for
 * a MainActivity. unbind works in the reverse order: it clears the drawer fields here and then
 * calls super.unbind, which clears the toolbar fields. Each level checks its own target, so either
 * level throws on a repeated unbind.
 */
package fm.finch.tv3.ui.screens;

import android.support.annotation.UiThread;
import android.support.design.internal.ScrimInsetsFrameLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.drawer.Drawer;

/**
 * Binds the drawer views. The base class binds the toolbar first through super.
 */
public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    // The subclass keeps its own target reference because the base class's reference is private to
    // it.
    this.target = target;

    target.drawer = Utils.findRequiredViewAsType(source, R.id.nav_drawer, "field 'drawer'", Drawer.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.drawerHolder = Utils.findRequiredViewAsType(source, R.id.drawer_holder, "field 'drawerHolder'", ScrimInsetsFrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.drawerLayout = null;
    target.drawerHolder = null;

    super.unbind();
  }
}
