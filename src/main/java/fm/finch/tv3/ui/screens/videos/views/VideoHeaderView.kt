/*
 * Callbacks the header presenter drives: show a list of episodes, or hide.
 */
package fm.finch.tv3.ui.screens.videos.views

import fm.finch.tv3.ui.screens.videos.models.EpisodeItem

interface VideoHeaderView {
    fun showItems(items: List<EpisodeItem>)
    fun hide()
}
