/*
 * Connects the toolbar, search and background views of a BaseActivity layout to its fields, and
 * reads the fragment animation speed from resources. The views are looked up from the window's
 * decor view unless another root is passed. Every lookup is required, so a layout missing one of
 * these ids fails in the constructor with an exception naming the field. unbind clears the views,
 * and a second call throws.
 */
package fm.finch.tv3.ui.screens;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.videos.search.views.MaterialSearchView;

/**
 * Binds the toolbar views every BaseActivity layout has, and the animation speed.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // This form binds against the whole window, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTextSwitcher = Utils.findRequiredViewAsType(source, R.id.toolbar_text_switcher, "field 'toolbarTextSwitcher'", TextSwitcher.class);
    target.backgroundView = Utils.findRequiredView(source, R.id.background_view, "field 'backgroundView'");
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.toolbarLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'toolbarLogo'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // animationSpeed is a plain int read once here, and unbind leaves it as it is, unlike the view
    // fields.
    target.animationSpeed = res.getInteger(R.integer.fragment_animation_speed);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above instead of touching the
    // activity again.
    this.target = null;

    target.toolbarContainer = null;
    target.toolbar = null;
    target.toolbarTextSwitcher = null;
    target.backgroundView = null;
    target.searchView = null;
    target.toolbarLogo = null;
  }
}
