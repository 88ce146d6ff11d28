/*
 * Binds ZodiacViewHolder's three views and two colors from an item view. Each id is looked up in
 * source and assigned to the matching field, and the lookup throws if the view is missing or has
 * the wrong type. unbind clears the view fields and can run only once; a second call throws.
 */
package fm.finch.tv3.ui.screens.main.horoscope.views;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fm.finch.tv3.R;

public class HoroscopeRecyclerAdapter$ZodiacViewHolder_ViewBinding implements Unbinder {
  private HoroscopeRecyclerAdapter.ZodiacViewHolder target;

  @UiThread
  public HoroscopeRecyclerAdapter$ZodiacViewHolder_ViewBinding(HoroscopeRecyclerAdapter.ZodiacViewHolder target,
      View source) {
    this.target = target;

    target.zodiacIconImageView = Utils.findRequiredViewAsType(source, R.id.zodiac_icon_image_view, "field 'zodiacIconImageView'", ImageView.class);
    target.zodiacNameTextView = Utils.findRequiredViewAsType(source, R.id.zodiac_name_text_view, "field 'zodiacNameTextView'", TextView.class);
    target.zodiacTimeTextView = Utils.findRequiredViewAsType(source, R.id.zodiac_time_text_view, "field 'zodiacTimeTextView'", TextView.class);

    Context context = source.getContext();
    // Colors are resolved from the item view's context once per holder, and only the ints are
    // stored, so unbind leaves them in place.
    target.colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
    target.grayColor = ContextCompat.getColor(context, R.color.grayColor);
  }

  @Override
  @CallSuper
  public void unbind() {
    HoroscopeRecyclerAdapter.ZodiacViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zodiacIconImageView = null;
    target.zodiacNameTextView = null;
    target.zodiacTimeTextView = null;
  }
}
