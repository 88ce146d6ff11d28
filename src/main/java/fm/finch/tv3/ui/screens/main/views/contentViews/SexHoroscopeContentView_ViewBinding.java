/*
 * Binds the horoscope header, sign switchers, subheader, sign list and read-more views of
 * SexHoroscopeContentView by id, on top of the fields that TextContentView's binding fills through
 * super. unbind clears these six fields first and then lets the parent binding release its own, so
 * one unbind call releases the whole chain.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.internal.Utils;

import fm.finch.tv3.R;

public class SexHoroscopeContentView_ViewBinding extends TextContentView_ViewBinding {
  private SexHoroscopeContentView target;

  @UiThread
  public SexHoroscopeContentView_ViewBinding(SexHoroscopeContentView target) {
    this(target, target);
  }

  @UiThread
  public SexHoroscopeContentView_ViewBinding(SexHoroscopeContentView target, View source) {
    // The parent binding runs first with the same target and source.
    super(target, source);

    this.target = target;

    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerLayout'", RelativeLayout.class);
    target.horoscopeHeaderTextSwitcher = Utils.findRequiredViewAsType(source, R.id.horoscope_header_text_switcher, "field 'horoscopeHeaderTextSwitcher'", TextSwitcher.class);
    target.horoscopeIconImageSwitcher = Utils.findRequiredViewAsType(source, R.id.horoscope_icon_image_switcher, "field 'horoscopeIconImageSwitcher'", ImageSwitcher.class);
    target.horoscopeSubheaderTextView = Utils.findRequiredViewAsType(source, R.id.horoscope_sub_header_text_view, "field 'horoscopeSubheaderTextView'", TextView.class);
    target.horoscopeRecyclerView = Utils.findRequiredViewAsType(source, R.id.horoscope_recycler_view, "field 'horoscopeRecyclerView'", RecyclerView.class);
    // This fills the readMoreTextView field declared in SexHoroscopeContentView itself; code in
    // parent classes that names readMoreTextView refers to its own field, which the parent
    // bindings fill.
    target.readMoreTextView = Utils.findRequiredViewAsType(source, R.id.read_more_text_view, "field 'readMoreTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SexHoroscopeContentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // As in the other bindings, a second unbind throws here.
    this.target = null;

    target.headerLayout = null;
    target.horoscopeHeaderTextSwitcher = null;
    target.horoscopeIconImageSwitcher = null;
    target.horoscopeSubheaderTextView = null;
    target.horoscopeRecyclerView = null;
    target.readMoreTextView = null;

    // Parent fields are released after this level's fields.
    super.unbind();
  }
}
