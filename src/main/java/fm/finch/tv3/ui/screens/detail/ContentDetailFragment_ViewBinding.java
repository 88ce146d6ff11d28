/*
 * Connects a ContentDetailFragment's view fields to its layout and later disconnects them. The
 * constructor first lets the base binding do its part. It then looks up each required view by id,
 * casts it to its field's type, and hooks the send view's clicks to onClickSendView. unbind may
 * run only once; it clears the fields and the click listener, and then releases the base binding.
 */
package fm.finch.tv3.ui.screens.detail;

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

public final class ContentDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind and used as the already-unbound marker.
   */
  private ContentDetailFragment target;

  /**
   * Kept only so unbind can remove the listener it set; target.sendview holds the same view, typed
   * as a TextView.
   */
  private View sendViewView;

  @UiThread
  public ContentDetailFragment_ViewBinding(final ContentDetailFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // Fails at once if the id is missing under source or the view has another class; the quoted
    // text names the field in that error.
    target.commentViewFooter = Utils.findRequiredViewAsType(source, R.id.comment_view_footer, "field 'commentViewFooter'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'recyclerView'", RecyclerView.class);
    target.thumbImageView = Utils.findRequiredViewAsType(source, R.id.thumb_image_view, "field 'thumbImageView'", CircleImageView.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'edtComment'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipyRefreshLayout.class);
    target.pbSending = Utils.findRequiredViewAsType(source, R.id.pb_sending, "field 'pbSending'", ProgressBar.class);
    // Fetched as a plain View first, so the same object can be cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.send_view, "field 'sendview' and method 'onClickSendView'");
    target.sendview = Utils.castView(view, R.id.send_view, "field 'sendview'", TextView.class);
    sendViewView = view;
    // The debouncing listener ignores a click that follows too closely on one it has just handled,
    // so a quick double tap calls onClickSendView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendView();
      }
    });
  }

  @Override
  public void unbind() {
    ContentDetailFragment target = this.target;
    // A null target means unbind already ran; a second call throws here instead of failing later
    // on the cleared listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.commentViewFooter = null;
    target.recyclerView = null;
    target.thumbImageView = null;
    target.edtComment = null;
    target.swipeRefreshLayout = null;
    target.pbSending = null;
    target.sendview = null;

    // Removing the listener stops a late click from reaching the fragment after its fields are
    // null.
    sendViewView.setOnClickListener(null);
    sendViewView = null;

    // Base bindings are released last, after this class's own fields and listener.
    super.unbind();
  }
}
