/*
 * Binds the container, header text and recycler view of a VideoHeaderViewImpl by id and reads a
 * horizontal spacing dimension in pixels from resources. Unbind nulls the three view fields but
 * leaves horizontalSpace, a primitive value, as it was.
 */
package fm.finch.tv3.ui.screens.videos.views;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fm.finch.tv3.R;

public final class VideoHeaderViewImpl_ViewBinding implements Unbinder {
  private VideoHeaderViewImpl target;

  @UiThread
  public VideoHeaderViewImpl_ViewBinding(VideoHeaderViewImpl target) {
    // The target is its own search root, so these views must be children of that
    // VideoHeaderViewImpl.
    this(target, target);
  }

  @UiThread
  public VideoHeaderViewImpl_ViewBinding(VideoHeaderViewImpl target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.post_header_text_view, "field 'headerText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.new_video_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The dimension is resolved through the source view's context, so the pixel value follows that
    // context's resources and screen density.
    Context context = source.getContext();
    target.horizontalSpace = context.getResources().getDimensionPixelSize(
        R.dimen.new_video_horizontal_space);
  }

  @Override
  public void unbind() {
    VideoHeaderViewImpl target = this.target;
    // A repeated unbind throws because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.headerText = null;
    target.recyclerView = null;
  }
}
