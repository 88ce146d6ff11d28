/*
 * Builds one tappable row from a NewFeed entry. The constructor inflates the row layout into the
 * view itself, binds the views, and fills in the cover and title once. A tap on the background
 * container turns the entry's rutubeId and title into a SimplyVideoItem and asks the Navigator to
 * show the resulting episode fragment.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fm.finch.tv3.Navigator
import fm.finch.tv3.R
import fm.finch.tv3.ui.screens.main.models.NewFeed
import fm.finch.tv3.ui.screens.videos.episode.EpisodeBuilder
import fm.finch.tv3.ui.screens.videos.models.SimplyVideoItem
import fm.finch.tv3.ui.views.CustomTransactionAnimation
import fm.finch.tv3.utils.ViewUtils

/**
 * Row for one NewFeed entry showing its cover and title; a tap opens that entry's episode.
 */
class NewSubViewItem(container: ViewGroup?, private val model: NewFeed) : FrameLayout(container!!.context) {

    @BindView(R.id.img_view) lateinit var imgView: ImageView
    @BindView(R.id.txt_title) lateinit var txtTitle: TextView

    init {
        // Passing this as the root attaches the layout to the view itself, and the bind call must
        // follow so that imgView and txtTitle are set before they are read.
        val view = LayoutInflater.from(context).inflate(R.layout.new_feed_sub_view, this)
        ButterKnife.bind(this, view)

        val cover = model.cover
        ViewUtils.bindImageView(cover, imgView, "NA")
        txtTitle.text = model.title
    }

    @OnClick(R.id.bg_container)
    fun onClick() {
        // A null rutubeId becomes an empty string, so a tap still builds an episode and never
        // throws here.
        val rutubeId = model.rutubeId ?: ""
        val fragment = EpisodeBuilder.newEpisode(SimplyVideoItem(rutubeId, model.title))
        Navigator.getInstance().setFragment(fragment, true, CustomTransactionAnimation.FADE_IN, false, true)
    }
}
