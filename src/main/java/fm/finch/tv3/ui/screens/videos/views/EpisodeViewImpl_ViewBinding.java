/*
 * Binds the six views of an EpisodeViewImpl layout to its fields by id and clears them again on
 * unbind. Each lookup fails at once if its id is missing or the view has another type. Unbind may
 * be called once; a second call throws because the target reference has already been dropped.
 */
package fm.finch.tv3.ui.screens.videos.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fm.finch.tv3.R;

public final class EpisodeViewImpl_ViewBinding implements Unbinder {
  private EpisodeViewImpl target;

  @UiThread
  public EpisodeViewImpl_ViewBinding(EpisodeViewImpl target) {
    // Searches within the target itself, so these views must be children of that EpisodeViewImpl.
    this(target, target);
  }

  @UiThread
  public EpisodeViewImpl_ViewBinding(EpisodeViewImpl target, View source) {
    this.target = target;

    // All lookups are required, so a layout without any one of these ids makes construction throw.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.seriesPreviewImageView = Utils.findRequiredViewAsType(source, R.id.series_preview_image_view, "field 'seriesPreviewImageView'", ImageView.class);
    target.seriesTimeTextView = Utils.findRequiredViewAsType(source, R.id.series_time_text_view, "field 'seriesTimeTextView'", TextView.class);
    target.seriesNumberTextView = Utils.findRequiredViewAsType(source, R.id.series_number_text_view, "field 'seriesNumberTextView'", TextView.class);
    target.seriesNameTextView = Utils.findRequiredViewAsType(source, R.id.series_name_text_view, "field 'seriesNameTextView'", TextView.class);
    target.seriesDateTextView = Utils.findRequiredViewAsType(source, R.id.series_date_text_view, "field 'seriesDateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    EpisodeViewImpl target = this.target;
    // Target is cleared before the fields, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.seriesPreviewImageView = null;
    target.seriesTimeTextView = null;
    target.seriesNumberTextView = null;
    target.seriesNameTextView = null;
    target.seriesDateTextView = null;
  }
}
