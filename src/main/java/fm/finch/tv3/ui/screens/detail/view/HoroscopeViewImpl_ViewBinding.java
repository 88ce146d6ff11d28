/*
 * Binds a horoscope detail view's child views into the fields of its HoroscopeViewImpl target and
 * connects the favorites and like layouts to that target's click methods. The constructor looks up
 * every view by resource id at once, and unbind later undoes it. unbind nulls each field and
 * removes both click listeners, keeping the two layout views it needs for that in its own fields.
 * Construction and unbinding must run on the UI thread, and unbind may run only once per binding.
 */
package fm.finch.tv3.ui.screens.detail.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fm.finch.tv3.R;

public final class HoroscopeViewImpl_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so any later unbind call fails at the state check instead of touching
   * views that were already released.
   */
  private HoroscopeViewImpl target;

  /**
   * Kept only so unbind can remove the click listener installed on the favorites layout.
   */
  private View favoritesLayoutView;

  /**
   * Kept only so unbind can remove the click listener installed on the like layout.
   */
  private View likeLayoutView;

  @UiThread
  public HoroscopeViewImpl_ViewBinding(HoroscopeViewImpl target) {
    // Uses the target itself as the root for the view lookups, so the target's own layout must
    // already contain every id bound below.
    this(target, target);
  }

  @UiThread
  public HoroscopeViewImpl_ViewBinding(final HoroscopeViewImpl target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, naming the
    // field in the message, so a layout change fails at bind time rather than at first use.
    target.horoscopeHeaderTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_header_text_view, "field 'horoscopeHeaderTextView'", TextView.class);
    target.horoscopeSubHeaderTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_sub_header_text_view, "field 'horoscopeSubHeaderTextView'", TextView.class);
    target.horoscopeIconImageView = Utils.findRequiredViewAsType(source, R.id.horoscope_icon_image_view, "field 'horoscopeIconImageView'", ImageView.class);
    target.horoscopeTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_text_view, "field 'horoscopeTextView'", TextView.class);
    target.horoscopeMoneyTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_money_text_view, "field 'horoscopeMoneyTextView'", TextView.class);
    target.horoscopeLoveTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_love_text_view, "field 'horoscopeLoveTextView'", TextView.class);
    target.horoscopeHealthTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_health_text_view, "field 'horoscopeHealthTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
    target.tagTextView = Utils.findRequiredViewAsType(source, R.id.tag_text_view, "field 'tagTextView'", TextView.class);
    // Found as a plain View first because the same view both fills favoriteLayout and receives the
    // click handler.
    view = Utils.findRequiredView(source, R.id.favorites_layout, "field 'favoriteLayout' and method 'onFavoriteClick'");
    target.favoriteLayout = Utils.castView(view, R.id.favorites_layout, "field 'favoriteLayout'", LinearLayout.class);
    favoritesLayoutView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // re-enables them, so a rapid double tap calls onFavoriteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClick();
      }
    });
    target.favoriteImageView = Utils.findRequiredViewAsType(source, R.id.favorites_image_view, "field 'favoriteImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.like_layout, "field 'likeLayout' and method 'onLikeClick'");
    target.likeLayout = Utils.castView(view, R.id.like_layout, "field 'likeLayout'", LinearLayout.class);
    likeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    target.likeImageView = Utils.findRequiredViewAsType(source, R.id.like_image_view, "field 'likeImageView'", ImageView.class);
    target.likeCountTextView = Utils.findRequiredViewAsType(source, R.id.like_count_text_view, "field 'likeCountTextView'", TextView.class);
    // The comment layout only fills a field here; unlike the favorites and like layouts it gets no
    // click handler.
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.commentImageView = Utils.findRequiredViewAsType(source, R.id.comment_image_view, "field 'commentImageView'", ImageView.class);
    target.commentCountTextView = Utils.findRequiredViewAsType(source, R.id.comment_count_text_view, "field 'commentCountTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HoroscopeViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the check above stops any second call.
    this.target = null;

    target.horoscopeHeaderTextView = null;
    target.horoscopeSubHeaderTextView = null;
    target.horoscopeIconImageView = null;
    target.horoscopeTextView = null;
    target.horoscopeMoneyTextView = null;
    target.horoscopeLoveTextView = null;
    target.horoscopeHealthTextView = null;
    target.timeTextView = null;
    target.tagTextView = null;
    target.favoriteLayout = null;
    target.favoriteImageView = null;
    target.likeLayout = null;
    target.likeImageView = null;
    target.likeCountTextView = null;
    target.commentLayout = null;
    target.commentImageView = null;
    target.commentCountTextView = null;

    // Removing the listeners drops the anonymous classes' hold on the target, which would
    // otherwise stay reachable through these views.
    favoritesLayoutView.setOnClickListener(null);
    favoritesLayoutView = null;
    likeLayoutView.setOnClickListener(null);
    likeLayoutView = null;
  }
}
