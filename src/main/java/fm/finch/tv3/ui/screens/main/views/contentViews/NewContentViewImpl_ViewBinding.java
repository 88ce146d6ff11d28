/*
 * Ties NewContentViewImpl's viewPager field to the R.id.view_pager view and clears it on unbind.
 * findRequiredViewAsType throws if no view with that id exists under the source or if that view is
 * not a ViewPager.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fm.finch.tv3.R;

/**
 * Binds the pager of the "new" row; unbind clears it again.
 */
public final class NewContentViewImpl_ViewBinding implements Unbinder {
  private NewContentViewImpl target;

  @UiThread
  public NewContentViewImpl_ViewBinding(NewContentViewImpl target) {
    // The view itself is the root searched for the pager.
    this(target, target);
  }

  @UiThread
  public NewContentViewImpl_ViewBinding(NewContentViewImpl target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NewContentViewImpl target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
