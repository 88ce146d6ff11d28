/*
 * Contract for the episode screen. It holds a player, which plays a video by rutube id in normal
 * or full-screen mode, and an episode list. The list is first set up with show info, seasons and
 * the played episode. Afterwards it is replaced by another season, extended with further pages, or
 * updated for a selected episode. The screen also shows and hides an error state and shows toasts.
 */
package fm.finch.tv3.ui.screens.videos.episode

import android.support.annotation.StringRes
import fm.finch.tv3.ui.screens.BaseFragmentView
import fm.finch.tv3.ui.screens.videos.models.EpisodeItemViewModel
import fm.finch.tv3.ui.screens.videos.models.Season
import fm.finch.tv3.ui.screens.videos.models.ShowInfo

interface EpisodeView : BaseFragmentView {

    fun setVideoToPlayer(rutubeId: String, title: String)

    fun handleConfiguration(isFullScreenMode: Boolean)

    fun initAdapter(
        showInfo: ShowInfo,
        viewItems: List<EpisodeItemViewModel>,
        seasons: List<Season>,
        currentSeasonNumber: Int,
        playedViewItem: EpisodeItemViewModel
    )

    fun updateAdapterWithAnotherSeason(viewItems: List<EpisodeItemViewModel>, currentSeasonNumber: Int)

    /**
     * Appends a further page of episodes of the current season.
     */
    fun insertToAdapter(viewItems: List<EpisodeItemViewModel>)

    fun updateAdapter(selectedEpisode: EpisodeItemViewModel)

    fun initPlayer(isFullScreenMode: Boolean)

    fun showError()

    fun hideError()

    fun showToast(@StringRes messageId: Int)

}
