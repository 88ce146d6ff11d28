/*
 * Builds a card for one video category item by inflating its layout into this frame and binding
 * the image and text views. The text shows the data's content with underlines stripped, and the
 * first image loads at the big size. Tapping the image asks the navigator to open an episode
 * screen built from the item's rutube id and title.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import fm.finch.tv3.R
import fm.finch.tv3.Navigator
import fm.finch.tv3.ui.screens.main.models.Data
import fm.finch.tv3.ui.screens.videos.episode.EpisodeBuilder
import fm.finch.tv3.ui.screens.videos.models.SimplyVideoItem
import fm.finch.tv3.ui.views.CustomTransactionAnimation
import fm.finch.tv3.utils.NetworkUtils
import fm.finch.tv3.utils.ViewUtils

/**
 * The context must be non-null, because the !! throws otherwise.
 */
class VideoCategoryView(context: Context?, data: Data) : FrameLayout(context!!) {
    @BindView(R.id.img_view)
    lateinit var videoImageView: ImageView
    @BindView(R.id.txt_content)
    lateinit var textView: TextView

    init {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.content_view_category_video, this))
        videoImageView.setOnClickListener {
            Navigator.getInstance().setFragment(EpisodeBuilder.newEpisode(SimplyVideoItem(data.rutubeId, data.title)), true, CustomTransactionAnimation.FADE_IN, false, true)
        }
        textView.text = data.content

        ViewUtils.stripUnderlines(textView)

        // Only the first image is used, so the images list must not be empty.
        val imageUrl = NetworkUtils.finchUrlToNormalUrl(data.images[0])
        // The size placeholder in the URL is swapped for the big size before loading.
        ViewUtils.bindImageView(imageUrl.replace(NetworkUtils.SIZE_PLACEHOLDER, NetworkUtils.BIG_SIZE), videoImageView, NetworkUtils.BIG_SIZE)
    }
}
