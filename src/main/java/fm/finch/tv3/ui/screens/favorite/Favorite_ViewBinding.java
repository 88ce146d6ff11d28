/*
 * Binds the Favorite fragment's refresh layout, error text and list from its root view, and reads
 * the fragment animation speed integer from resources. findRequiredViewAsType throws if an id is
 * absent or the view has another type. unbind nulls the view fields once and then lets the base
 * binding clear its own; a second call throws IllegalStateException.
 */
package fm.finch.tv3.ui.screens.favorite;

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

public final class Favorite_ViewBinding extends BaseFragment_ViewBinding {
  private Favorite target;

  @UiThread
  public Favorite_ViewBinding(Favorite target, View source) {
    super(target, source.getContext());
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // animationSpeed is a plain int, so unbind leaves it set.
    target.animationSpeed = res.getInteger(R.integer.fragment_animation_speed);
  }

  @Override
  public void unbind() {
    Favorite target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.txtError = null;
    target.recyclerView = null;

    // This class's fields are cleared before the base class clears its own.
    super.unbind();
  }
}
