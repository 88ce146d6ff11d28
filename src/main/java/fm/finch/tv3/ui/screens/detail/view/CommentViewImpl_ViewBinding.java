/*
 * Ties a CommentViewImpl's fields to the text, image and layout views in its own layout, and sends
 * clicks on the like image to onLikeClicked. The constructor finds each view by id and checks its
 * class, failing at once on a missing or mistyped view. unbind must run only once: it nulls every
 * bound field, removes the like listener and marks the binding as cleared.
 */
package fm.finch.tv3.ui.screens.detail.view;

import android.support.annotation.UiThread;
import android.support.text.emoji.widget.EmojiTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.finch.tv3.R;

public final class CommentViewImpl_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and relies on that to detect a repeat call.
   */
  private CommentViewImpl target;

  /**
   * Holds the like view so unbind can clear its listener even after the field is gone.
   */
  private View imgLikeView;

  @UiThread
  public CommentViewImpl_ViewBinding(CommentViewImpl target) {
    // Uses the view itself as the search root for all ids.
    this(target, target);
  }

  @UiThread
  public CommentViewImpl_ViewBinding(final CommentViewImpl target, View source) {
    this.target = target;

    View view;
    // The quoted field name appears only in the exception raised when the view is missing or of
    // the wrong class.
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", EmojiTextView.class);
    target.txtCommentAnswer = Utils.findRequiredViewAsType(source, R.id.txt_comment_answer, "field 'txtCommentAnswer'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'imgThumb'", CircleImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete_comment, "field 'imgDelete'", ImageView.class);
    target.txtLikeCount = Utils.findRequiredViewAsType(source, R.id.txt_like_count, "field 'txtLikeCount'", TextView.class);
    // Only the like image takes a click handler, so it is found as a plain View first, cast into
    // its field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.img_like, "field 'imgLike' and method 'onLikeClicked'");
    target.imgLike = Utils.castView(view, R.id.img_like, "field 'imgLike'", ImageView.class);
    imgLikeView = view;
    // The debouncing listener ignores a click that follows too quickly on one it has just handled,
    // so rapid taps call onLikeClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicked();
      }
    });
    target.likeLayoutSecond = Utils.findRequiredViewAsType(source, R.id.like_layout_second, "field 'likeLayoutSecond'", RelativeLayout.class);
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CommentViewImpl target = this.target;
    // A null target means the bindings were already cleared; a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.txtContent = null;
    target.txtCommentAnswer = null;
    target.txtTime = null;
    target.imgThumb = null;
    target.imgDelete = null;
    target.txtLikeCount = null;
    target.imgLike = null;
    target.likeLayoutSecond = null;
    target.answerLayout = null;

    // The listener is removed after the fields are cleared; otherwise a later tap could call
    // onLikeClicked on a view whose fields are already null.
    imgLikeView.setOnClickListener(null);
    imgLikeView = null;
  }
}
