/*
 * Connects WeatherContentView's annotated view fields to the views with matching ids inside a
 * source view, after the base binding has handled the base fields, and clears them again on
 * unbind. Each lookup is required, so a missing id or a view of the wrong type fails while the
 * binding is being built. Unbinding works only once.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import fm.finch.tv3.R;

public class WeatherContentView_ViewBinding extends BaseContentView_ViewBinding {
  private WeatherContentView target;

  @UiThread
  public WeatherContentView_ViewBinding(WeatherContentView target) {
    // The weather view acts as its own source, so ids are looked up among its own children.
    this(target, target);
  }

  @UiThread
  public WeatherContentView_ViewBinding(WeatherContentView target, View source) {
    // The base binding runs first, so base-class fields are in place before this class binds its
    // own.
    super(target, source);

    this.target = target;

    target.postCardView = Utils.findRequiredViewAsType(source, R.id.post_card_view, "field 'postCardView'", CardView.class);
    target.cityNameTextView = Utils.findRequiredViewAsType(source, R.id.city_name_text_view, "field 'cityNameTextView'", TextView.class);
    target.currentTempTextView = Utils.findRequiredViewAsType(source, R.id.current_temp_text_view, "field 'currentTempTextView'", TextView.class);
    target.currentWeatherImageView = Utils.findRequiredViewAsType(source, R.id.current_weather_image_view, "field 'currentWeatherImageView'", ImageView.class);
    target.currentDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.current_description_text_view, "field 'currentDescriptionTextView'", TextView.class);
    target.windDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.wind_description_text_view, "field 'windDescriptionTextView'", TextView.class);
    target.postTextView = Utils.findRequiredViewAsType(source, R.id.post_text_view, "field 'postTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    WeatherContentView target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postCardView = null;
    target.cityNameTextView = null;
    target.currentTempTextView = null;
    target.currentWeatherImageView = null;
    target.currentDescriptionTextView = null;
    target.windDescriptionTextView = null;
    target.postTextView = null;

    // The base fields are released last, reversing the order in which they were bound.
    super.unbind();
  }
}
