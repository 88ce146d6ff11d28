/*
 * Connects the annotated fields of a BaseContentView to the child views and colors of a source
 * view, and later disconnects them. The constructor looks up each view by id, casts it to the
 * field's type, and throws if a required view is absent; only the vote container may be missing,
 * and it then stays null. The like, comment and favorite layouts are also kept in their own fields
 * and given debounced click listeners that call likeClick, commentClick and favoritesClick. unbind
 * nulls the fields, removes those listeners, and can run only once.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fm.finch.tv3.R;

public class BaseContentView_ViewBinding implements Unbinder {
  private BaseContentView target;

  private View view2131820785;

  private View view2131820788;

  private View view2131820791;

  @UiThread
  public BaseContentView_ViewBinding(BaseContentView target) {
    // Uses the target view itself as the place to search for its children.
    this(target, target);
  }

  @UiThread
  public BaseContentView_ViewBinding(final BaseContentView target, View source) {
    this.target = target;

    View view;
    target.postLogoImageView = Utils.findRequiredViewAsType(source, R.id.post_logo_image_view, "field 'postLogoImageView'", ImageView.class);
    target.postHeaderTextView = Utils.findRequiredViewAsType(source, R.id.post_header_text_view, "field 'postHeaderTextView'", TextView.class);
    target.postSubHeaderTextView = Utils.findRequiredViewAsType(source, R.id.post_sub_header_text_view, "field 'postSubHeaderTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
    target.tagTextView = Utils.findRequiredViewAsType(source, R.id.tag_text_view, "field 'tagTextView'", TextView.class);
    // One lookup serves both the field and the click handler, and the view is kept so unbind can
    // later remove its listener.
    view = Utils.findRequiredView(source, R.id.like_layout, "field 'likeLayout' and method 'likeClick'");
    target.likeLayout = Utils.castView(view, R.id.like_layout, "field 'likeLayout'", LinearLayout.class);
    view2131820785 = view;
    // DebouncingOnClickListener ignores repeat taps that follow each other too closely, so a quick
    // double tap calls likeClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likeClick();
      }
    });
    target.likeImageView = Utils.findRequiredViewAsType(source, R.id.like_image_view, "field 'likeImageView'", ImageView.class);
    target.likeCountTextView = Utils.findRequiredViewAsType(source, R.id.like_count_text_view, "field 'likeCountTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout' and method 'commentClick'");
    target.commentLayout = Utils.castView(view, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    view2131820788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick();
      }
    });
    target.commentImageView = Utils.findRequiredViewAsType(source, R.id.comment_image_view, "field 'commentImageView'", ImageView.class);
    target.commentCountTextView = Utils.findRequiredViewAsType(source, R.id.comment_count_text_view, "field 'commentCountTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.favorites_layout, "field 'favoritesLayout' and method 'favoritesClick'");
    target.favoritesLayout = Utils.castView(view, R.id.favorites_layout, "field 'favoritesLayout'", LinearLayout.class);
    view2131820791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favoritesClick();
      }
    });
    target.favoritesImageView = Utils.findRequiredViewAsType(source, R.id.favorites_image_view, "field 'favoritesImageView'", ImageView.class);
    // The only optional lookup: a layout without vote_container leaves this field null, which
    // bindToModel checks before using it.
    target.voteContainer = Utils.findOptionalViewAsType(source, R.id.vote_container, "field 'voteContainer'", FrameLayout.class);
    target.postTextView = Utils.findRequiredViewAsType(source, R.id.post_text_view, "field 'postTextView'", TextView.class);
    target.readMoreTextView = Utils.findRequiredViewAsType(source, R.id.read_more_text_view, "field 'readMoreTextView'", TextView.class);

    // The colors are resolved once from the source's context, so they reflect that context's
    // resources at the moment of binding.
    Context context = source.getContext();
    target.primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
    target.iconColor = ContextCompat.getColor(context, R.color.iconColor);
    target.voteDownColor = ContextCompat.getColor(context, R.color.vote_down_color);
    target.voteUnactiveColor = ContextCompat.getColor(context, R.color.vote_unactive_color);
    target.accentColor = ContextCompat.getColor(context, R.color.colorAccent);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseContentView target = this.target;
    // A second unbind fails at once instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postLogoImageView = null;
    target.postHeaderTextView = null;
    target.postSubHeaderTextView = null;
    target.timeTextView = null;
    target.tagTextView = null;
    target.likeLayout = null;
    target.likeImageView = null;
    target.likeCountTextView = null;
    target.commentLayout = null;
    target.commentImageView = null;
    target.commentCountTextView = null;
    target.favoritesLayout = null;
    target.favoritesImageView = null;
    target.voteContainer = null;
    target.postTextView = null;
    target.readMoreTextView = null;

    // The listeners are removed from the stored views because each one holds a reference to the
    // target.
    view2131820785.setOnClickListener(null);
    view2131820785 = null;
    view2131820788.setOnClickListener(null);
    view2131820788 = null;
    view2131820791.setOnClickListener(null);
    view2131820791 = null;
  }
}
