/*
 * Injectable presenter for EpisodeView that adds nothing to BasePresenter.
 */
package fm.finch.tv3.ui.screens.videos.views

import fm.finch.tv3.ui.screens.BasePresenter

import javax.inject.Inject

class EpisodePresenter @Inject constructor() : BasePresenter<EpisodeView>()
