/*
 * Builds one entry of the video header. The constructor inflates the new-video layout into this
 * frame and binds its title text, preview image and root frame. bindViewToModel then fills them
 * from an EpisodeItem. The parent is used only for its context and must be non-null.
 */
package fm.finch.tv3.ui.screens.videos.views

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import fm.finch.tv3.Navigator
import fm.finch.tv3.R
import fm.finch.tv3.ui.screens.videos.models.EpisodeItem
import fm.finch.tv3.utils.ViewUtils

class VideoHeaderSubView(parent: ViewGroup?) : FrameLayout(parent!!.context) {

    @BindView(R.id.root_frame_layout)
    lateinit var rootFrame: FrameLayout

    @BindView(R.id.video_description_text_view)
    lateinit var videoDescriptionTextView: TextView

    @BindView(R.id.video_preview_image_view)
    lateinit var videoPreviewImageView: ImageView

    init {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_holder_new_video, this, true))
    }

    /**
     * A tap on the row opens this episode's screen.
     */
    fun bindViewToModel(episodeItem: EpisodeItem) {
        ViewUtils.bindTextView(episodeItem.title, videoDescriptionTextView)
        ViewUtils.bindImageView(episodeItem.cover, videoPreviewImageView, "NA")
        // The listener captures this episodeItem, so rebinding replaces it and a tap always opens
        // the most recently bound item.
        rootFrame.setOnClickListener {
            Navigator.getInstance().openEpisode(episodeItem)
        }
    }
}
