/*
 * Binds MyTvFragment's list, progress bar, picker, container and error views from the fragment's
 * root view, and unbind clears every one of them before delegating to BaseFragment_ViewBinding.
 * The base is built from the source's context, not from the view. Each lookup throws when an id is
 * missing or the view's class does not match the field's type, so the layout must contain all of
 * these ids.
 */
package fm.finch.tv3.ui.screens.my;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseFragment_ViewBinding;

public final class MyTvFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyTvFragment target;

  @UiThread
  public MyTvFragment_ViewBinding(MyTvFragment target, View source) {
    super(target, source.getContext());
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The discreteScrollView field comes from the id picker; the field name and the id differ.
    target.discreteScrollView = Utils.findRequiredViewAsType(source, R.id.picker, "field 'discreteScrollView'", DiscreteScrollView.class);
    target.letterContainer = Utils.findRequiredViewAsType(source, R.id.letter_container, "field 'letterContainer'", FrameLayout.class);
    // mainLayout comes from the id linearLayout and must be a LinearLayout.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mainLayout'", LinearLayout.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTvFragment target = this.target;
    // Works once: the first call nulls target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.discreteScrollView = null;
    target.letterContainer = null;
    target.mainLayout = null;
    target.txtError = null;

    super.unbind();
  }
}
