package fm.finch.tv3.ui.screens.detail.view

import fm.finch.tv3.ui.screens.main.horoscope.models.HoroscopeDetail

interface HoroscopeView {

    /**
     * The three flags decide whether the like, comment and favorite controls appear.
     */
    fun initUi(model: HoroscopeDetail, useLike: Boolean, useComment: Boolean, useFavorite: Boolean)

    fun animateLike(isLiked: Boolean, likeCount: Int)

    fun animateFavorites(isFavorite: Boolean)

    fun showErrorDialog(retryFun: () -> Unit, message: String)

    fun showNeedToAuthDialog()

}
