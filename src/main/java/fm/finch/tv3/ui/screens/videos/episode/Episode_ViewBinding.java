/*
 * Connects Episode's views to its fields: the constructor looks each one up by id in the inflated
 * source view, and unbind clears them and then the base class's bindings. Construction must come
 * first, and unbind may run only once.
 */
package fm.finch.tv3.ui.screens.videos.episode;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseFragment_ViewBinding;
import fm.finch.tv3.ui.views.ObservableWebView;

/**
 * Binds Episode's player, its frame and progress bar, the episode list and the error text.
 */
public final class Episode_ViewBinding extends BaseFragment_ViewBinding {
  private Episode target;

  @UiThread
  public Episode_ViewBinding(Episode target, View source) {
    // The base binding gets only the context, not the view tree.
    super(target, source.getContext());

    this.target = target;

    // Each lookup casts the view to the given type and throws, quoting the field name, if the id
    // is not in the layout, so a missing view fails here rather than later as a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ObservableWebView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ConstraintLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.playerFrame = Utils.findRequiredViewAsType(source, R.id.player_frame, "field 'playerFrame'", FrameLayout.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
  }

  @Override
  public void unbind() {
    Episode target = this.target;
    // A second unbind throws; clearing this.target first is what marks the binding as used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.webView = null;
    target.rootView = null;
    target.progressBar = null;
    target.playerFrame = null;
    target.txtError = null;

    // The base class's bindings are released after this class's own.
    super.unbind();
  }
}
