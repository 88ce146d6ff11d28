/*
 * Binds the root frame, preview image and description text of a VideoHeaderSubView to its fields
 * and clears them on unbind. Each lookup fails at once if its id is missing or the view has
 * another type, and unbind may run only once.
 */
package fm.finch.tv3.ui.screens.videos.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fm.finch.tv3.R;

public final class VideoHeaderSubView_ViewBinding implements Unbinder {
  private VideoHeaderSubView target;

  @UiThread
  public VideoHeaderSubView_ViewBinding(VideoHeaderSubView target) {
    // The target is searched as its own root, so these views must sit inside that
    // VideoHeaderSubView.
    this(target, target);
  }

  @UiThread
  public VideoHeaderSubView_ViewBinding(VideoHeaderSubView target, View source) {
    this.target = target;

    // All three lookups are required, so a layout lacking any of these ids makes construction
    // throw.
    target.rootFrame = Utils.findRequiredViewAsType(source, R.id.root_frame_layout, "field 'rootFrame'", FrameLayout.class);
    target.videoPreviewImageView = Utils.findRequiredViewAsType(source, R.id.video_preview_image_view, "field 'videoPreviewImageView'", ImageView.class);
    target.videoDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.video_description_text_view, "field 'videoDescriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoHeaderSubView target = this.target;
    // Guards against a second unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootFrame = null;
    target.videoPreviewImageView = null;
    target.videoDescriptionTextView = null;
  }
}
