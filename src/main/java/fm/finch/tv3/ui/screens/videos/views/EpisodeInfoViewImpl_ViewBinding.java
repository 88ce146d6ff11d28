/*
 * Binds the views of an EpisodeInfoViewImpl layout to its fields and wires the like and comment
 * layouts to onLikeClick and onCommentClick. The constructor looks up each required view by id in
 * the source view and fails at once if one is missing or has another type. Unbind clears every
 * bound field and both click listeners, and may run only once.
 */
package fm.finch.tv3.ui.screens.videos.views;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.finch.tv3.R;

public final class EpisodeInfoViewImpl_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EpisodeInfoViewImpl target;

  /**
   * Holds the like layout so unbind can remove the click listener it was given.
   */
  private View view2131820785;

  /**
   * Holds the comment layout so unbind can remove its click listener.
   */
  private View view2131820788;

  @UiThread
  public EpisodeInfoViewImpl_ViewBinding(EpisodeInfoViewImpl target) {
    // Uses the target itself as the root to search, so the target must be a View that contains all
    // these ids.
    this(target, target);
  }

  @UiThread
  public EpisodeInfoViewImpl_ViewBinding(final EpisodeInfoViewImpl target, View source) {
    this.target = target;

    View view;
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txtHeader'", TextView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
    target.imgDesc = Utils.findRequiredViewAsType(source, R.id.img_desc, "field 'imgDesc'", CircleImageView.class);
    target.txtAge = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'txtAge'", TextView.class);
    // Looked up once and used both as the field and as the click source, which is why the error
    // text names the field and the method.
    view = Utils.findRequiredView(source, R.id.like_layout, "field 'likeLayout' and method 'onLikeClick'");
    target.likeLayout = Utils.castView(view, R.id.like_layout, "field 'likeLayout'", LinearLayout.class);
    view2131820785 = view;
    // The debouncing listener keeps rapid repeated taps from calling onLikeClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.like_image_view, "field 'imgLike'", ImageView.class);
    target.txtLikeCount = Utils.findRequiredViewAsType(source, R.id.like_count_text_view, "field 'txtLikeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout' and method 'onCommentClick'");
    target.commentLayout = Utils.castView(view, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    view2131820788 = view;
    // Same debouncing wiring as the like layout, calling onCommentClick instead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick();
      }
    });
    target.imgComment = Utils.findRequiredViewAsType(source, R.id.comment_image_view, "field 'imgComment'", ImageView.class);
    target.txtCommentCount = Utils.findRequiredViewAsType(source, R.id.comment_count_text_view, "field 'txtCommentCount'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.seasons_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EpisodeInfoViewImpl target = this.target;
    // The first unbind nulls target, so any later call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeader = null;
    target.txtDesc = null;
    target.imgDesc = null;
    target.txtAge = null;
    target.likeLayout = null;
    target.imgLike = null;
    target.txtLikeCount = null;
    target.commentLayout = null;
    target.imgComment = null;
    target.txtCommentCount = null;
    target.tabLayout = null;
    target.timeLayout = null;

    // Clearing the listeners stops these views from keeping the target reachable through the
    // anonymous listeners after unbind.
    view2131820785.setOnClickListener(null);
    view2131820785 = null;
    view2131820788.setOnClickListener(null);
    view2131820788 = null;
  }
}
