/*
 * Looks up a NewSubViewItem's image and title views and routes clicks on the bg_container view to
 * the item's onClick. The container is kept in a field because unbind must remove its listener;
 * the image and title are reached only through the target.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fm.finch.tv3.R;

/**
 * Binds the cover and title of a "new" page and sends taps on its background to onClick.
 */
public final class NewSubViewItem_ViewBinding implements Unbinder {
  private NewSubViewItem target;

  private View bgContainerView;

  @UiThread
  public NewSubViewItem_ViewBinding(NewSubViewItem target) {
    this(target, target);
  }

  @UiThread
  public NewSubViewItem_ViewBinding(final NewSubViewItem target, View source) {
    this.target = target;

    View view;
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bg_container, "method 'onClick'");
    bgContainerView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable, posted to the
    // main thread, has run. A rapid double tap therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewSubViewItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.txtTitle = null;

    // Removing the listener drops the anonymous class's reference to the target, so the container
    // no longer holds the item.
    bgContainerView.setOnClickListener(null);
    bgContainerView = null;
  }
}
