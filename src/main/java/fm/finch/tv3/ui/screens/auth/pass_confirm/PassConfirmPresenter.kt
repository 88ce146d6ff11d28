/*
 * Drives the confirm-code step by enabling Next only for a four-character code, then sending the
 * session id and code to LoginRepository and acting on the reply status. Both streams are composed
 * with the view's bindToLifecycle before subscribing. Every view call uses a safe call, so nothing
 * happens on the view while it is null.
 */
package fm.finch.tv3.ui.screens.auth.pass_confirm

import fm.finch.tv3.Navigator
import fm.finch.tv3.data.repository.LoginRepository
import fm.finch.tv3.ui.screens.BasePresenter
import fm.finch.tv3.ui.screens.PerFragment
import fm.finch.tv3.ui.screens.auth.pass_new.PassNew
import fm.finch.tv3.ui.views.CustomTransactionAnimation
import fm.finch.tv3.utils.SharedPreferencesWorker
import javax.inject.Inject
import rx.Observable

@PerFragment
class PassConfirmPresenter @Inject constructor(
        private val loginRepository: LoginRepository
) : BasePresenter<PassConfirmView>() {

    fun controlNextButton(textChanges: Observable<CharSequence>) {
        // The confirmation code is exactly 4 characters long
        textChanges.map { charSequence -> charSequence.length == 4 }
                .compose(view?.bindToLifecycle())
                .subscribe { enable -> view?.setBtnNextEnabled(enable) }
    }

    fun nextButtonClicked(sessionID: String, code: String) {
        view?.showLoading(true)

        loginRepository.confirmPassCode(sessionID, code)
                .compose(view?.bindToLifecycle())
                .subscribe({ r ->
                    view?.showLoading(false)

                    // Only these two statuses are handled; any other status ends with loading
                    // hidden and no message or navigation.
                    when (r.status) {
                        "PASSWORD_REQUIRED" -> {
                            // The token is saved before navigating, since PassNew is created
                            // without arguments.
                            SharedPreferencesWorker.getInstance().putToken(r.token)
                            Navigator.getInstance().setFragment(PassNew(), true, PassNew.TAG, CustomTransactionAnimation.FADE_IN, false, true)
                        }

                        "error" -> {
                            view?.showError(r.message)
                        }
                    }
                }, {
                    // A failed request has no reply message, so the no-argument showError is used.
                    view?.showLoading(false)
                    view?.showError()
                })
    }
}
