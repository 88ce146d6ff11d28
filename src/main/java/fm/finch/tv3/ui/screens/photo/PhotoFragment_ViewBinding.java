/*
 * Binds PhotoFragment's image view, looked up as a required TouchImageView, and its animation
 * speed, read from an integer resource. unbind nulls the view reference again.
 */
package fm.finch.tv3.ui.screens.photo;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseFragment_ViewBinding;
import fm.finch.tv3.ui.views.TouchImageView;

public class PhotoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PhotoFragment target;

  @UiThread
  public PhotoFragment_ViewBinding(PhotoFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.photoImageView = Utils.findRequiredViewAsType(source, R.id.photo_image_view, "field 'photoImageView'", TouchImageView.class);
    Context context = source.getContext();
    target.animationSpeed = context.getResources().getInteger(R.integer.fragment_animation_speed);
  }

  @Override
  public void unbind() {
    PhotoFragment target = this.target;
    // A second unbind finds target already null and throws, because the first call clears it
    // before releasing the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoImageView = null;

    super.unbind();
  }
}
