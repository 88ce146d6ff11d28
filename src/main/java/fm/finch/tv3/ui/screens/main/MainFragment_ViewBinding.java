/*
 * Wires a MainFragment's refresh layout, content list and error text to views in its layout. It
 * also copies an animation speed and a default weather city from resources. On unbind only the
 * three view references are cleared; the resource values stay on the fragment.
 */
package fm.finch.tv3.ui.screens.main;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseFragment_ViewBinding;

public final class MainFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    super(target, source.getContext());
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recycler_view, "field 'contentRecyclerView'", RecyclerView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'errorTextView'", TextView.class);
    // Resources come from the source view's context and are read once, when the binding is made.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.animationSpeed = res.getInteger(R.integer.fragment_animation_speed);
    target.defaultWeatherCity = res.getString(R.string.default_weather_city);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // Calling unbind a second time throws, because the target reference is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.contentRecyclerView = null;
    target.errorTextView = null;

    super.unbind();
  }
}
