/*
 * Connects HoroscopeDetailActivity's annotated fields to its views and colors. The constructor
 * looks up each view id in the source view, assigns the typed view to the matching field and then
 * resolves the two color resources. unbind clears the view references again. It extends
 * BaseActivity_ViewBinding, so the base class binds its own fields first and is released last.
 */
package fm.finch.tv3.ui.screens.main.horoscope.views;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseActivity_ViewBinding;

public class HoroscopeDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HoroscopeDetailActivity target;

  @UiThread
  public HoroscopeDetailActivity_ViewBinding(HoroscopeDetailActivity target) {
    // With no explicit source, the window's decor view is searched, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HoroscopeDetailActivity_ViewBinding(HoroscopeDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name only labels that error.
    target.horoscopeHeaderTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_header_text_view, "field 'horoscopeHeaderTextView'", TextView.class);
    target.horoscopeIconImageView = Utils.findRequiredViewAsType(source, R.id.horoscope_icon_image_view, "field 'horoscopeIconImageView'", ImageView.class);
    target.horoscopeTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_text_view, "field 'horoscopeTextView'", TextView.class);
    target.horoscopeMoneyTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_money_text_view, "field 'horoscopeMoneyTextView'", TextView.class);
    target.horoscopeLoveTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_love_text_view, "field 'horoscopeLoveTextView'", TextView.class);
    target.horoscopeHealthTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_health_text_view, "field 'horoscopeHealthTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
    target.tagTextView = Utils.findRequiredViewAsType(source, R.id.tag_text_view, "field 'tagTextView'", TextView.class);

    // Colors are resolved once at bind time from the source view's context, and only the int
    // values are kept, so unbind has nothing to clear for them.
    Context context = source.getContext();
    target.primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
    target.iconColor = ContextCompat.getColor(context, R.color.iconColor);
  }

  @Override
  public void unbind() {
    // A second unbind call finds target null and throws, so each binding can be released only
    // once.
    HoroscopeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horoscopeHeaderTextView = null;
    target.horoscopeIconImageView = null;
    target.horoscopeTextView = null;
    target.horoscopeMoneyTextView = null;
    target.horoscopeLoveTextView = null;
    target.horoscopeHealthTextView = null;
    target.timeTextView = null;
    target.tagTextView = null;

    // The base class is released after this class's fields, which is the reverse of the order in
    // the constructor.
    super.unbind();
  }
}
