/*
 * Binds an InteractiveContentView to its layout: the constructor finds the view with id picker in
 * the source view and stores it as the target's discreteScrollView, and unbind clears that field
 * again. The one-argument constructor uses the target as the source, so the target's own hierarchy
 * must already contain the picker.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import fm.finch.tv3.R;

public final class InteractiveContentView_ViewBinding implements Unbinder {
  private InteractiveContentView target;

  @UiThread
  public InteractiveContentView_ViewBinding(InteractiveContentView target) {
    this(target, target);
  }

  @UiThread
  public InteractiveContentView_ViewBinding(InteractiveContentView target, View source) {
    this.target = target;

    target.discreteScrollView = Utils.findRequiredViewAsType(source, R.id.picker, "field 'discreteScrollView'", DiscreteScrollView.class);
  }

  @Override
  public void unbind() {
    InteractiveContentView target = this.target;
    // Clearing target on the first call makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discreteScrollView = null;
  }
}
