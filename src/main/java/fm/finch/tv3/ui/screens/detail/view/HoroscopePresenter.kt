/*
 * Handles the like and favorite buttons of a horoscope detail screen. onBindView must run first,
 * because it stores the content model and change listener that both click handlers read; until
 * then both handlers return at once. Each click needs a non-empty token from
 * SharedPreferencesWorker, or the view shows the auth dialog instead. The request goes through
 * DataRepository, and on success the change listener is told the model changed. Errors show a
 * dialog whose retry action calls the same handler again.
 */
package fm.finch.tv3.ui.screens.detail.view

import fm.finch.tv3.Tv3App
import fm.finch.tv3.data.models.BaseContentModel
import fm.finch.tv3.data.models.ContentModelChangeListener
import fm.finch.tv3.data.repository.DataRepository
import fm.finch.tv3.ui.screens.BasePresenter
import fm.finch.tv3.ui.screens.main.horoscope.models.HoroscopeDetail
import fm.finch.tv3.utils.SharedPreferencesWorker

import javax.inject.Inject

import retrofit2.adapter.rxjava.HttpException

class HoroscopePresenter @Inject constructor(private val dataRepository: DataRepository) : BasePresenter<HoroscopeView>() {

    private var model: BaseContentModel? = null
    private var changeListener: ContentModelChangeListener? = null

    fun onBindView(horoscopeDetail: HoroscopeDetail, modelChangeListener: ContentModelChangeListener) {
        model = horoscopeDetail.baseContentModel
        changeListener = modelChangeListener
        // Passes the app config's like, comment and favorite flags through to initUi along with
        // the detail.
        view?.initUi(horoscopeDetail, Tv3App.config.useLikes, Tv3App.config.useComments, Tv3App.config.useFavorites)
    }

    /**
     * Toggled before the request, as on the cards; the server count wins and an error reverts it.
     */
    fun likeClicked() {
        // A local val gives the lambdas below a non-null model even though the field is a var that
        // onBindView can replace.
        val model = model ?: return
        val token = SharedPreferencesWorker.getInstance().token
        if (token.isNullOrEmpty()) {
            view?.showNeedToAuthDialog()
            return
        }
        // Example: a liked model with likeCount 5 shows as unliked with 4 at once. The success
        // handler then overwrites the count with the server's number.
        val liked = !model.isLiked
        model.isLiked = liked
        model.likeCount += if (liked) 1 else -1
        view?.animateLike(liked, model.likeCount)
        (if (liked) dataRepository.incLikeCount(model.id, token) else dataRepository.decLikeCount(model.id, token))
                .subscribe({
                    model.likeCount = it.count
                    changeListener?.onContentModelChanged(model, true)
                }, {
                    // Undoes the early toggle by the opposite step, so unliked 4 from the example
                    // goes back to liked 5. The retry calls likeClicked again, which toggles from
                    // this restored state.
                    model.isLiked = !liked
                    model.likeCount += if (liked) -1 else 1
                    view?.animateLike(!liked, model.likeCount)
                    view?.showErrorDialog({ likeClicked() }, errorMessage(it))
                })
    }

    fun favoriteClicked() {
        val model = model ?: return
        val token = SharedPreferencesWorker.getInstance().token
        if (token.isNullOrEmpty()) {
            view?.showNeedToAuthDialog()
            return
        }
        // Nothing changes locally until the server answers, so the error path has nothing to
        // revert.
        val favorite = !model.isFavorite()
        (if (favorite) dataRepository.addToFavorite(model.id, token) else dataRepository.removeFavorite(model.id, token))
                .subscribe({
                    model.setFavorite(favorite)
                    view?.animateFavorites(favorite)
                    changeListener?.onContentModelChanged(model, true)
                }, { view?.showErrorDialog({ favoriteClicked() }, errorMessage(it)) })
    }

    /**
     * An HttpException means the server answered with an error status. Any other Throwable, such
     * as a failed connection, gets the second message.
     */
    private fun errorMessage(error: Throwable): String =
            if (error is HttpException) "Проблемы с сервером" else "Проверьте подключение к интернету"
}
