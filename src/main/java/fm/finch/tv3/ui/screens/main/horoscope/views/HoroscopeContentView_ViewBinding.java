/*
 * Connects HoroscopeContentView's fields to views in its inflated layout, and clears them on
 * unbind. The lookups run after the base binding has been constructed. Each required view must
 * exist with the declared type, or construction throws.
 */
package fm.finch.tv3.ui.screens.main.horoscope.views;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.main.views.contentViews.BaseContentView_ViewBinding;

public class HoroscopeContentView_ViewBinding extends BaseContentView_ViewBinding {
    private HoroscopeContentView target;

    @UiThread
    public HoroscopeContentView_ViewBinding(HoroscopeContentView target) {
        // With one argument, the view serves as its own lookup root, since its child views live
        // inside it.
        this(target, target);
    }

    @UiThread
    public HoroscopeContentView_ViewBinding(HoroscopeContentView target, View source) {
        // The base binding runs before these lookups, and on unbind it is released after them.
        super(target, source);

        this.target = target;

        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerLayout'", RelativeLayout.class);
        target.horoscopeHeaderTextSwitcher = Utils.findRequiredViewAsType(source, R.id.horoscope_header_text_switcher, "field 'horoscopeHeaderTextSwitcher'", TextSwitcher.class);
        target.horoscopeIconImageSwitcher = Utils.findRequiredViewAsType(source, R.id.horoscope_icon_image_switcher, "field 'horoscopeIconImageSwitcher'", ImageSwitcher.class);
        target.horoscopeSubheaderTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_sub_header_text_view, "field 'horoscopeSubheaderTextView'", TextView.class);

        target.timeTabLayout = Utils.findRequiredViewAsType(source, R.id.time_tab_layout, "field 'timeTabLayout'", TabLayout.class);
        target.horoscopeViewPager = Utils.findRequiredViewAsType(source, R.id.horoscope_view_pager, "field 'horoscopeViewPager'", WrapContentViewPager.class);
        target.horoscopeRecyclerView = Utils.findRequiredViewAsType(source, R.id.horoscope_recycler_view, "field 'horoscopeRecyclerView'", RecyclerView.class);
        // The separator is looked up as a plain View, so no type check is made for it.
        target.actionsSeparator = Utils.findRequiredView(source, R.id.actions_separator, "field 'actionsSeparator'");
        target.actionsLayout = Utils.findRequiredViewAsType(source, R.id.actions_layout, "field 'actionsLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HoroscopeContentView target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these references drops this object's hold on the views; the base binding is
        // unbound last.
        target.headerLayout = null;
        target.horoscopeHeaderTextSwitcher = null;
        target.horoscopeIconImageSwitcher = null;
        target.horoscopeSubheaderTextView = null;
        target.timeTabLayout = null;
        target.horoscopeViewPager = null;
        target.horoscopeRecyclerView = null;
        target.actionsSeparator = null;
        target.actionsLayout = null;

        super.unbind();
    }
}
