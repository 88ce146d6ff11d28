/*
 * Binds the single image view of a ProjectViewHolder by id, failing at once if it is missing or
 * not an ImageView, and clears it on unbind.
 */
package fm.finch.tv3.ui.screens.videos.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fm.finch.tv3.R;

/**
 * Not final and unbind is marked CallSuper, so a subclass binding that overrides unbind must call
 * super.unbind().
 */
public class ProjectViewHolder_ViewBinding implements Unbinder {
  private ProjectViewHolder target;

  @UiThread
  public ProjectViewHolder_ViewBinding(ProjectViewHolder target, View source) {
    this.target = target;

    target.videoProjectImageView = Utils.findRequiredViewAsType(source, R.id.video_project_image_view, "field 'videoProjectImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoProjectImageView = null;
  }
}
