/*
 * Sends the typed email to LoginRepository.resetPassword and routes on the reply status. A
 * code-confirmation status opens PassConfirm with the returned session id. Registration-required
 * and error replies show the server message. Loading is shown before the request and hidden on
 * both a reply and a failure. Separately, email text changes are mapped to the Next button's
 * enabled state.
 */
package fm.finch.tv3.ui.screens.auth.pass_forgot

import fm.finch.tv3.Navigator
import fm.finch.tv3.data.repository.LoginRepository
import fm.finch.tv3.ui.screens.BasePresenter
import fm.finch.tv3.ui.screens.PerFragment
import fm.finch.tv3.ui.screens.auth.pass_confirm.PassConfirm
import fm.finch.tv3.ui.screens.auth.pass_confirm.PassConfirmBuilder
import fm.finch.tv3.ui.views.CustomTransactionAnimation
import javax.inject.Inject
import rx.Observable

@PerFragment
class PassForgotPresenter @Inject constructor(
        private val loginRepository: LoginRepository
) : BasePresenter<PassForgotView>() {

    fun nextClicked(email: String) {
        view?.showLoading(true)

        loginRepository.resetPassword(email)
                .compose(view?.bindToLifecycle())
                .subscribe({ r ->
                    view?.showLoading(false)

                    // Statuses other than these three hide loading and do nothing else.
                    when (r.status) {
                        "CONFIRM_PASSWORD_CODE" -> {
                            // PassConfirm needs the session id for its own request, and !!
                            // requires the reply to carry one for this status.
                            Navigator.getInstance().setFragment(PassConfirmBuilder.newPassConfirm(r.sessionId!!), true, PassConfirm.TAG, CustomTransactionAnimation.FADE_IN, false, true)
                        }

                        "REGISTER_REQUIRED" -> {
                            view?.showError(r.message)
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

    fun controlNextButton(textChanges: Observable<CharSequence>) {
        // Any non-empty text enables Next, with no format check: "a" gives true, "" gives false.
        textChanges.map { charSequence -> charSequence.isNotEmpty() }
                .compose(view?.bindToLifecycle())
                .subscribe { enable -> view?.setBtnNextEnabled(enable) }
    }
}
