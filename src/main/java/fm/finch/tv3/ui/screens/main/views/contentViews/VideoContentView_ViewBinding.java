/*
 * Adds the video image view and post text view of a VideoContentView to the base content bindings.
 * The superclass constructor binds first, and unbind nulls these two fields before the superclass
 * clears its own.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import fm.finch.tv3.R;

public class VideoContentView_ViewBinding extends BaseContentView_ViewBinding {
  private VideoContentView target;

  @UiThread
  public VideoContentView_ViewBinding(VideoContentView target) {
    // With one argument, the view itself is the source searched for the child ids.
    this(target, target);
  }

  @UiThread
  public VideoContentView_ViewBinding(VideoContentView target, View source) {
    super(target, source);

    this.target = target;

    target.videoImageView = Utils.findRequiredViewAsType(source, R.id.video_image_view, "field 'videoImageView'", ImageView.class);
    target.postTextView = Utils.findRequiredViewAsType(source, R.id.post_text_view, "field 'postTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoContentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a repeated unbind throws above.
    this.target = null;

    target.videoImageView = null;
    target.postTextView = null;

    super.unbind();
  }
}
