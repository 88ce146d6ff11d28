/*
 * Binds the progress bar and the web view of the accept-rules fragment to its fields; the base
 * binding receives only the context. Both views are required, so a missing id fails at
 * construction. unbind clears them, throws on a second call, and then hands over to the base
 * unbind.
 */
package fm.finch.tv3.ui.screens.auth.accept_rules;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseFragment_ViewBinding;

public final class AcceptRules_ViewBinding extends BaseFragment_ViewBinding {
  private AcceptRules target;

  @UiThread
  public AcceptRules_ViewBinding(AcceptRules target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    AcceptRules target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.webView = null;

    super.unbind();
  }
}
