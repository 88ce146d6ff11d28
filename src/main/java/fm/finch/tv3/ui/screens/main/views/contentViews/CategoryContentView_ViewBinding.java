/*
 * Sets CategoryContentView's container and tabLayout fields from the view hierarchy after the base
 * binding has run, and nulls them again on unbind. The single-argument constructor searches the
 * view itself for both ids.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import fm.finch.tv3.R;

/**
 * Binds the category tabs and their content container on top of the base content-view bindings.
 */
public class CategoryContentView_ViewBinding extends BaseContentView_ViewBinding {
  private CategoryContentView target;

  @UiThread
  public CategoryContentView_ViewBinding(CategoryContentView target) {
    this(target, target);
  }

  @UiThread
  public CategoryContentView_ViewBinding(CategoryContentView target, View source) {
    // The base binding runs first with the same source, so its fields are set before these two.
    super(target, source);

    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    CategoryContentView target = this.target;
    // unbind works once: target is nulled here, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tabLayout = null;

    // The subclass clears its own fields before handing off to the base unbind.
    super.unbind();
  }
}
