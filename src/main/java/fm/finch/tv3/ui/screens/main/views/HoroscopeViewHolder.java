/*
 * Holder for a HoroscopeContentView row built from the parent's context; binding and clicks are
 * inherited.
 */
package fm.finch.tv3.ui.screens.main.views;

import android.view.ViewGroup;

import fm.finch.tv3.ui.screens.main.horoscope.views.HoroscopeContentView;

public class HoroscopeViewHolder extends BaseContentViewHolder {

    public HoroscopeViewHolder(ViewGroup parent) {
        super(new HoroscopeContentView(parent.getContext()));
    }



}
