/*
 * Holder for a SexHoroscopeContentView row built from the parent's context; binding and clicks are
 * inherited.
 */
package fm.finch.tv3.ui.screens.main.views;

import android.view.ViewGroup;

import fm.finch.tv3.ui.screens.main.views.contentViews.SexHoroscopeContentView;

public class SexHoroscopeViewHolder extends BaseContentViewHolder {

    public SexHoroscopeViewHolder(ViewGroup parent) {
        super(new SexHoroscopeContentView(parent.getContext()));
    }

}
