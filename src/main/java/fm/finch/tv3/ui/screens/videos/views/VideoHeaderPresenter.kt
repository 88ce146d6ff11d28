/*
 * Passes a non-empty episode list to the attached view and hides the view for an empty list;
 * without an attached view nothing happens.
 */
package fm.finch.tv3.ui.screens.videos.views

import fm.finch.tv3.ui.screens.BasePresenter
import fm.finch.tv3.ui.screens.videos.models.EpisodeItem

import javax.inject.Inject

class VideoHeaderPresenter @Inject constructor() : BasePresenter<VideoHeaderView>() {

    fun bindToModel(items: List<EpisodeItem>) {
        if (items.isNotEmpty()) {
            view?.showItems(items)
        } else {
            view?.hide()
        }
    }
}
