/*
 * Binds the comment screen's views from an inflated layout into the EpisodeComment fragment's
 * fields and wires the send view's click to onClickSendView; unbind undoes all of it. The
 * constructor must run on the UI thread with a view that holds every listed id. unbind may be
 * called only once, and it also releases the parent binding.
 */
package fm.finch.tv3.ui.screens.videos.episode;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseFragment_ViewBinding;
import fm.finch.tv3.utils.swipyrefreshlayout.library.SwipyRefreshLayout;

public final class EpisodeComment_ViewBinding extends BaseFragment_ViewBinding {
  private EpisodeComment target;

  /**
   * Kept so that unbind can detach the click listener from the send view.
   */
  private View view2131820869;

  @UiThread
  public EpisodeComment_ViewBinding(final EpisodeComment target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text only names the field in that error.
    target.commentViewFooter = Utils.findRequiredViewAsType(source, R.id.comment_view_footer, "field 'commentViewFooter'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.thumbImageView = Utils.findRequiredViewAsType(source, R.id.thumb_image_view, "field 'thumbImageView'", CircleImageView.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'edtComment'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipyRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.send_view, "field 'sendView' and method 'onClickSendView'");
    target.sendView = Utils.castView(view, R.id.send_view, "field 'sendView'", TextView.class);
    view2131820869 = view;
    // DebouncingOnClickListener drops repeat clicks within a short window, so a quick double tap
    // calls onClickSendView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendView();
      }
    });
    target.pbSending = Utils.findRequiredViewAsType(source, R.id.pb_sending, "field 'pbSending'", ProgressBar.class);

  }

  @Override
  public void unbind() {
    EpisodeComment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentViewFooter = null;
    target.recyclerView = null;
    target.thumbImageView = null;
    target.edtComment = null;
    target.swipeRefreshLayout = null;
    target.sendView = null;
    target.pbSending = null;

    view2131820869.setOnClickListener(null);
    view2131820869 = null;

    // The parent unbind runs last, after this class has released its own fields.
    super.unbind();
  }
}
