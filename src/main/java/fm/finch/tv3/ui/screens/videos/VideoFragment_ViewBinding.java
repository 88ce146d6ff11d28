/*
 * Runs once per view creation. After the base binding, it looks up three views under source and
 * copies an integer animation speed and a pixel dimension from resources into the fragment. unbind
 * clears only the views; the two numbers stay because they are plain ints. A missing id or a
 * mismatched type throws at lookup.
 */
package fm.finch.tv3.ui.screens.videos;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseFragment_ViewBinding;

/**
 * Binds VideoFragment's list, refresh layout and error text, and reads its two resource values.
 */
public class VideoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'videoRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'errorTextView'", TextView.class);

    Context context = source.getContext();
    target.animationSpeed = context.getResources().getInteger(R.integer.fragment_animation_speed);
    // getDimensionPixelSize rounds the dimension to whole pixels for the current density, and a
    // non-zero value gives at least 1.
    target.horizontalSpace = context.getResources().getDimensionPixelSize(R.dimen.new_video_horizontal_space);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.errorTextView = null;

    super.unbind();
  }
}
