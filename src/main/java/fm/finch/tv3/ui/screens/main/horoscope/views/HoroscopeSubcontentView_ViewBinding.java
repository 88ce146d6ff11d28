/*
 * ButterKnife binder that wires the five TextView fields of HoroscopeSubcontentView to views found
 * by id, and clears them again on unbind. The one-argument constructor searches the target view
 * itself, while the two-argument one searches a given source view. Lookups use
 * findRequiredViewAsType, which fails if an id is missing or belongs to a view of another type.
 */
package fm.finch.tv3.ui.screens.main.horoscope.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fm.finch.tv3.R;

public class HoroscopeSubcontentView_ViewBinding implements Unbinder {
  private HoroscopeSubcontentView target;

  @UiThread
  public HoroscopeSubcontentView_ViewBinding(HoroscopeSubcontentView target) {
    this(target, target);
  }

  @UiThread
  public HoroscopeSubcontentView_ViewBinding(HoroscopeSubcontentView target, View source) {
    this.target = target;

    target.horoscopeTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_text_view, "field 'horoscopeTextView'", TextView.class);
    target.readMoreTextView = Utils.findRequiredViewAsType(source, R.id.read_more_text_view, "field 'readMoreTextView'", TextView.class);
    target.horoscopeMoneyTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_money_text_view, "field 'horoscopeMoneyTextView'", TextView.class);
    target.horoscopeLoveTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_love_text_view, "field 'horoscopeLoveTextView'", TextView.class);
    target.horoscopeHealthTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_health_text_view, "field 'horoscopeHealthTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HoroscopeSubcontentView target = this.target;
    // unbind may run only once per binding: it drops the target reference first, so a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horoscopeTextView = null;
    target.readMoreTextView = null;
    target.horoscopeMoneyTextView = null;
    target.horoscopeLoveTextView = null;
    target.horoscopeHealthTextView = null;
  }
}
