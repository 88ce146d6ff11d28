/*
 * Connects HoroscopeDetailFragment's view and color fields to its inflated layout, and disconnects
 * them again. The constructor passes the source's context to the base binding first. It then looks
 * up each view by id under the given root, requiring the type declared on the field, and resolves
 * the two colors from the same context. unbind clears the view references and then releases the
 * base binding.
 */
package fm.finch.tv3.ui.screens.main.horoscope;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseFragment_ViewBinding;

public class HoroscopeDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
    private HoroscopeDetailFragment target;

    @UiThread
    public HoroscopeDetailFragment_ViewBinding(HoroscopeDetailFragment target, View source) {
        super(target, source.getContext());

        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.horoscopeHeaderTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_header_text_view, "field 'horoscopeHeaderTextView'", TextView.class);
        target.horoscopeSubHeaderTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_sub_header_text_view, "field 'horoscopeSubHeaderTextView'", TextView.class);
        target.horoscopeIconImageView = Utils.findRequiredViewAsType(source, R.id.horoscope_icon_image_view, "field 'horoscopeIconImageView'", ImageView.class);
        target.horoscopeTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_text_view, "field 'horoscopeTextView'", TextView.class);
        target.horoscopeMoneyTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_money_text_view, "field 'horoscopeMoneyTextView'", TextView.class);
        target.horoscopeLoveTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_love_text_view, "field 'horoscopeLoveTextView'", TextView.class);
        target.horoscopeHealthTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_health_text_view, "field 'horoscopeHealthTextView'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
        target.tagTextView = Utils.findRequiredViewAsType(source, R.id.tag_text_view, "field 'tagTextView'", TextView.class);

        Context context = source.getContext();
        // Colors are resolved to plain ARGB ints once here; onViewCreated uses primaryColor to
        // tint the sign icon.
        target.primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
        target.iconColor = ContextCompat.getColor(context, R.color.iconColor);
    }

    @Override
    public void unbind() {
        HoroscopeDetailFragment target = this.target;
        // A second call to unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared here; the color ints keep their values.
        target.scrollView = null;
        target.horoscopeHeaderTextView = null;
        target.horoscopeSubHeaderTextView = null;
        target.horoscopeIconImageView = null;
        target.horoscopeTextView = null;
        target.horoscopeMoneyTextView = null;
        target.horoscopeLoveTextView = null;
        target.horoscopeHealthTextView = null;
        target.timeTextView = null;
        target.tagTextView = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
