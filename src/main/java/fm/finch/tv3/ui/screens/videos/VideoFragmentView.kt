/*
 * Declares what the video screen must do for its presenter: set up the feed with shows, new and
 * best episodes, append pages, toggle visibility, animate and show errors.
 */
package fm.finch.tv3.ui.screens.videos

import fm.finch.tv3.ui.screens.BaseFragmentView
import fm.finch.tv3.ui.screens.videos.models.EpisodeItem
import fm.finch.tv3.ui.screens.videos.models.Show

interface VideoFragmentView: BaseFragmentView {

    fun initUi(shows: List<Show>, news: List<EpisodeItem>, bests: List<EpisodeItem>)

    fun setVideoFeedVisibility(isVisible: Boolean)

    fun showMoreItems(shows: List<Show>)

    fun animateSlideFromBottom()

    fun hideError()

    fun showErrorDialog(text: String)

}
