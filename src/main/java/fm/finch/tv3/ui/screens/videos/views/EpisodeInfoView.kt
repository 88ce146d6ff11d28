/*
 * Callbacks the episode info presenter drives: setup with feature flags, the login prompt, like
 * animation, count updates and string-resource toasts.
 */
package fm.finch.tv3.ui.screens.videos.views

import android.support.annotation.StringRes

import fm.finch.tv3.ui.screens.videos.models.EpisodeItemViewModel
import fm.finch.tv3.ui.screens.videos.models.ShowInfo

interface EpisodeInfoView {
    fun initUi(playedEpisode: EpisodeItemViewModel, showInfo: ShowInfo, useLikes: Boolean, useComments: Boolean, useExport:Boolean)

    fun showNeedToAuthDialog()

    fun animateLike(isLiked: Boolean, count: Int)

    fun updateLikeCount(count: Int)

    fun showToast(@StringRes messageId: Int)
}
