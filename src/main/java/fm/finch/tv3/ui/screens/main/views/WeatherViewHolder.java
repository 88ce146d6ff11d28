/*
 * Holder for a WeatherContentView row built from the parent's context; binding and clicks are
 * inherited.
 */
package fm.finch.tv3.ui.screens.main.views;

import android.view.ViewGroup;

import fm.finch.tv3.ui.screens.main.views.contentViews.WeatherContentView;

public class WeatherViewHolder extends BaseContentViewHolder{

    public WeatherViewHolder(ViewGroup parent) {
            super(new WeatherContentView(parent.getContext()));
    }




}
