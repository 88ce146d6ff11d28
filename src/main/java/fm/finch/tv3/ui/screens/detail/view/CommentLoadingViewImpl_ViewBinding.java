/*
 * Binds a CommentLoadingViewImpl's text view and progress bar to their ids, and routes clicks on
 * the text view to onLastCommentsClick. unbind reverses this once: it nulls both fields and
 * removes the listener.
 */
package fm.finch.tv3.ui.screens.detail.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fm.finch.tv3.R;

public final class CommentLoadingViewImpl_ViewBinding implements Unbinder {
  private CommentLoadingViewImpl target;

  /**
   * Kept so unbind can remove the click listener without going through the target's field.
   */
  private View txtLastCommentsView;

  @UiThread
  public CommentLoadingViewImpl_ViewBinding(CommentLoadingViewImpl target) {
    // The view is its own source, so the ids are searched for within the target itself.
    this(target, target);
  }

  @UiThread
  public CommentLoadingViewImpl_ViewBinding(final CommentLoadingViewImpl target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first, so that one object can serve both as the field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.txt_last_comments, "field 'txtLastComments' and method 'onLastCommentsClick'");
    target.txtLastComments = Utils.castView(view, R.id.txt_last_comments, "field 'txtLastComments'", TextView.class);
    txtLastCommentsView = view;
    // The debouncing listener drops a click that comes too soon after one it has handled, so a
    // quick double tap calls onLastCommentsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLastCommentsClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CommentLoadingViewImpl target = this.target;
    // A null target means unbind already ran; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.txtLastComments = null;
    target.progressBar = null;

    txtLastCommentsView.setOnClickListener(null);
    // Unlike the fragment binding, this class has no base binding to release afterwards.
    txtLastCommentsView = null;
  }
}
