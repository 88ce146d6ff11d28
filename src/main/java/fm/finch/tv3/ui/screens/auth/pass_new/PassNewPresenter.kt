/*
 * Backs the new-password screen. It turns the two fields' text streams into the next button's
 * enabled state. It also submits the password through LoginRepository.setPassword, with loading
 * shown meanwhile, and ties both subscriptions to the view's lifecycle.
 */
package fm.finch.tv3.ui.screens.auth.pass_new

import fm.finch.tv3.data.EventMessage
import fm.finch.tv3.data.repository.LoginRepository
import fm.finch.tv3.ui.screens.BasePresenter
import fm.finch.tv3.ui.screens.PerFragment
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.functions.Action1

@PerFragment
class PassNewPresenter @Inject constructor(private val loginRepository: LoginRepository) : BasePresenter<PassNewView>() {

    /**
     * Example: "abcd" and "abcd" give a length of 4, which is over 3, and equal text, so the
     * button is enabled. "abc" twice, or "abcd" with "abce", keep it disabled.
     */
    fun controlNextButton(passChanges: Observable<CharSequence>, confirmPassChanges: Observable<CharSequence>) {
        // Enabled when the password is longer than 3 characters and matches its confirmation
        Observable.combineLatest(passChanges, confirmPassChanges, { pass: CharSequence, confirmPass: CharSequence -> pass.length > 3 && pass.toString() == confirmPass.toString() })
                .compose(view?.bindToLifecycle()).subscribe(Action1 { enabled -> view?.setBtnNextEnabled(enabled) })
    }

    fun nextClicked(pass: String) {
        view?.showLoading(true)
        loginRepository.setPassword(pass).compose(view?.bindToLifecycle()).subscribe(Action1 {
            view?.showLoading(false)
            // "error" shows the server message, "COMPLETE" posts a "login" event on the default
            // EventBus, and any other status only hides loading.
            when (it.status) {
                "error" -> view?.showError(it.message)
                "COMPLETE" -> EventBus.getDefault().post(EventMessage("login"))
            }

        }, Action1 {
            view?.showLoading(false)
            view?.showError()
        })
    }
}
