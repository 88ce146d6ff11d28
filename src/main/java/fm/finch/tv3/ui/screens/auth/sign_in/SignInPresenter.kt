/*
 * Drives the sign-in fragment. The button is enabled only while both fields have text, and after
 * the login call the status string the server returns decides the next screen. On COMPLETE the
 * token is stored, the profile is fetched and cached in Tv3App and the preferences, and a login
 * event is posted. Other statuses open e-mail confirmation or show the server's message. The
 * recovery and sign-up links open their fragments through the Navigator.
 */
package fm.finch.tv3.ui.screens.auth.sign_in

import fm.finch.tv3.Navigator
import fm.finch.tv3.Tv3App
import fm.finch.tv3.data.EventMessage
import fm.finch.tv3.data.repository.LoginRepository
import fm.finch.tv3.data.repository.UserRepository
import fm.finch.tv3.ui.screens.BasePresenter
import fm.finch.tv3.ui.screens.PerFragment
import fm.finch.tv3.ui.screens.auth.email_confirm.EmailConfirm
import fm.finch.tv3.ui.screens.auth.email_confirm.EmailConfirmBuilder
import fm.finch.tv3.ui.screens.auth.pass_forgot.PassForgot
import fm.finch.tv3.ui.screens.auth.sign_up.SignUp
import fm.finch.tv3.ui.views.CustomTransactionAnimation
import fm.finch.tv3.utils.SharedPreferencesWorker

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import rx.Observable

@PerFragment
class SignInPresenter @Inject constructor(private val loginRepository: LoginRepository,
                                          private val userRepository: UserRepository) : BasePresenter<SignInView>() {

    fun controlTextChanges(loginChanges: Observable<CharSequence>, passChanges: Observable<CharSequence>) {
        // combineLatest emits only once both streams have produced a value. Example: login "a"
        // with an empty password gives false, and typing "x" into the password then gives true.
        Observable.combineLatest(loginChanges, passChanges, { login: CharSequence, pass: CharSequence -> login.isNotEmpty() && pass.isNotEmpty() })
                .compose(view?.bindToLifecycle())
                .subscribe { view?.setBtnEnabled(it) }
    }

    fun signInClicked(login: String, pass: String) {
        // Loading is switched on before the request and switched off in both the success and the
        // error path.
        view?.showLoading(true)
        loginRepository.login(login, pass)
                .compose(view?.bindToLifecycle())
                .subscribe({ response ->
                    view?.showLoading(false)
                    // A null response, or a status not listed below, matches no branch, so only
                    // the loading indicator is cleared.
                    when (response?.status) {
                        "COMPLETE" -> {
                            SharedPreferencesWorker.getInstance().putToken(response.token)
                            // The profile is cached before the "login" event, so the drawer shows it.
                            userRepository.getProfile().subscribe({ profile ->
                                if (profile != null) {
                                    // A null profile leaves both the in-memory and the stored
                                    // profile as they were.
                                    Tv3App.currentProfile = profile
                                    SharedPreferencesWorker.getInstance().putProfile(profile)
                                }
                                // The login event is posted whether the profile call succeeds,
                                // returns null or fails, so a COMPLETE status always ends in the
                                // event.
                                EventBus.getDefault().post(EventMessage("login"))
                            }, { EventBus.getDefault().post(EventMessage("login")) })
                        }
                        "CONFIRM_REGISTER_CODE" -> Navigator.getInstance().setFragment(EmailConfirmBuilder.newEmailConfirm(response.sessionId ?: ""), true, EmailConfirm.TAG, CustomTransactionAnimation.FADE_IN, false, true)
                        "REGISTER_REQUIRED", "error" -> view?.showError(response.message)
                    }
                }, {
                    // A transport or parsing failure shows the no-argument error, without any
                    // server message.
                    view?.showLoading(false)
                    view?.showError()
                })
    }

    fun forgotPassClicked() {
        Navigator.getInstance().setFragment(PassForgot(), true, PassForgot.TAG, CustomTransactionAnimation.FADE_IN, false, true)
    }

    fun signUpClicked() {
        Navigator.getInstance().setFragment(SignUp(), true, SignUp.TAG, CustomTransactionAnimation.FADE_IN, false, true)
    }
}
