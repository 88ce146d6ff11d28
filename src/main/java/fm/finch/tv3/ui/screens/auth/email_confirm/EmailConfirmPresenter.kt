/*
 * Sends the confirmation code and session id to LoginRepository, with the request bound to the
 * view's lifecycle. On status "COMPLETE" it stores the token and posts a "login" event. On "error"
 * it shows the server message, and on a failed request it shows a generic error. It also maps
 * field text to the Next button's enabled state.
 */
package fm.finch.tv3.ui.screens.auth.email_confirm

import fm.finch.tv3.data.EventMessage
import fm.finch.tv3.data.repository.LoginRepository
import fm.finch.tv3.ui.screens.BasePresenter
import fm.finch.tv3.ui.screens.PerFragment
import fm.finch.tv3.utils.SharedPreferencesWorker

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import rx.Observable

@PerFragment
class EmailConfirmPresenter @Inject constructor(private val loginRepository: LoginRepository) : BasePresenter<EmailConfirmView>() {

    fun nextClicked(code: String, sessionId: String) {
        view?.showLoading(true)
        loginRepository.confirmEmailCode(sessionId, code)
                .compose(view?.bindToLifecycle())
                .subscribe({ response ->
                    view?.showLoading(false)
                    // A null response, or any other status, only hides the loading indicator.
                    when (response?.status) {
                        "COMPLETE" -> {
                            SharedPreferencesWorker.getInstance().putToken(response.token)
                            EventBus.getDefault().post(EventMessage("login"))
                        }
                        "error" -> view?.showError(response.message)
                    }
                }, {
                    view?.showLoading(false)
                    view?.showError()
                })
    }

    /**
     * Empty text gives false and disables Next; for example, "1" gives true and enables it.
     */
    fun controlNextButton(textChanges: Observable<CharSequence>) {
        textChanges
                .map { it.isNotEmpty() }
                .subscribe { view?.setBtnNextEnabled(it) }
    }

}
