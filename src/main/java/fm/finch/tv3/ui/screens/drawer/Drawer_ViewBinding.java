/*
 * Binds the drawer's recycler and login button to fields of Drawer and clears them on unbind.
 * Unlike the item bindings, it has no base binding to delegate to.
 */
package fm.finch.tv3.ui.screens.drawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fm.finch.tv3.R;

public class Drawer_ViewBinding implements Unbinder {
  private Drawer target;

  @UiThread
  public Drawer_ViewBinding(Drawer target) {
    // Drawer itself is passed as the source view, so the lookups search inside the drawer's own
    // view hierarchy.
    this(target, target);
  }

  @UiThread
  public Drawer_ViewBinding(Drawer target, View source) {
    this.target = target;

    target.drawerRecycler = Utils.findRequiredViewAsType(source, R.id.drawer_recycler, "field 'drawerRecycler'", RecyclerView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Drawer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerRecycler = null;
    target.loginButton = null;
  }
}
