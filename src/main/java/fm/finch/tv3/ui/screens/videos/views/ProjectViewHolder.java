/*
 * Feed row that shows one show's image and opens the episode screen for that show when the image
 * is tapped. The constructor inflates the layout, binds the image view and registers the holder as
 * its click listener. bindView then stores the show and its converted URL, which onClick checks
 * before it navigates.
 */
package fm.finch.tv3.ui.screens.videos.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fm.finch.tv3.Navigator;
import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.videos.models.ProjectItem;
import fm.finch.tv3.ui.screens.videos.models.Show;
import fm.finch.tv3.utils.NetworkUtils;
import fm.finch.tv3.utils.ViewUtils;

public class ProjectViewHolder extends BaseVideoFeedViewHolder implements View.OnClickListener {

    @BindView(R.id.video_project_image_view)
    ImageView videoProjectImageView;

    private Context context;
    private Show show;
    /**
     * Stays null until bindView runs, which keeps onClick from navigating on a holder that was
     * never bound.
     */
    private String url;

    public ProjectViewHolder(final ViewGroup parent, final Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.view_holder_video_project, parent, false));

        this.context = context;

        // Bind views
        ButterKnife.bind(this, itemView);

        // Registered once here, so recycled holders keep one listener and rely on the show set by
        // the latest bindView.
        videoProjectImageView.setOnClickListener(this);
    }

    public void bindView(final Show show) {
        this.show = show;
        // The converted URL is only used to load the image; the navigation item below receives the
        // raw image value.
        this.url = NetworkUtils.finchUrlToNormalUrl(show.getImage());
        ViewUtils.bindImageView(url, videoProjectImageView, NetworkUtils.BIG_SIZE);
    }

    @Override
    public void onClick(final View v) {
        if (show != null && url != null && context != null) {
            // The show image is passed for both of the first two ProjectItem arguments, along with
            // the show id.
            Navigator.getInstance().openEpisode(new ProjectItem(show.getImage(), show.getImage(), show.getId()));
        }
    }

    @Override
    public void onAttached() {
        // UNSUPPORTED
    }

    @Override
    public void onDetached() {
        // UNSUPPORTED
    }
}
