/*
 * Drives the sign-up screen: it enables the next button only while every form field is filled and
 * the rules box is ticked, then registers the user through LoginRepository and routes on the
 * status that comes back. controlNextButton is wired once from the view's change streams,
 * nextClicked runs on each tap and ties its request to the view lifecycle, and acceptRulesClicked
 * opens the rules screen. Every view call goes through the nullable view, so it does nothing while
 * no view is attached.
 */
package fm.finch.tv3.ui.screens.auth.sign_up

import fm.finch.tv3.Navigator
import fm.finch.tv3.data.repository.LoginRepository
import fm.finch.tv3.ui.screens.BasePresenter
import fm.finch.tv3.ui.screens.PerFragment
import fm.finch.tv3.ui.screens.auth.accept_rules.AcceptRules
import fm.finch.tv3.ui.screens.auth.email_confirm.EmailConfirm
import fm.finch.tv3.ui.screens.auth.email_confirm.EmailConfirmBuilder
import fm.finch.tv3.ui.views.CustomTransactionAnimation

import javax.inject.Inject

import rx.Observable
import rx.functions.Func5

@PerFragment
class SignUpPresenter @Inject constructor(private val loginRepository: LoginRepository):BasePresenter<SignUpView>() {

    fun controlNextButton(nameChanges:Observable<CharSequence>, emailChanges:Observable<CharSequence>,
                          passChanges:Observable<CharSequence>, dateChanges:Observable<CharSequence>,
                          rxCheckboxChanges:Observable<Boolean>?){
        // combineLatest emits only after each of the five streams has emitted at least once, and
        // then again on every change; for example name "A", email "", password "x", date "1" and a
        // ticked box give false, because the email is empty.
        Observable.combineLatest(nameChanges, emailChanges, passChanges, dateChanges, rxCheckboxChanges,
                Func5 { name, email, password, date, accepted -> !name.isEmpty()
                        && !email.isEmpty()
                        && !password.isEmpty()
                        && !date.isEmpty() && accepted } )
                .subscribe { view?.setBtnNextEnabled(it) }
    }

    fun nextClicked(name:String, date:Long, email:String, pass:String){
        view?.showLoading(true)
        loginRepository.register(email, pass, name, date)
                .compose(view?.bindToLifecycle())
                .subscribe({
                    view?.showLoading(false)
                    // A null response or a status other than these three only hides the loader,
                    // with no other feedback; the confirm route passes an empty session id when
                    // none was returned.
                    when(it?.status) {
                        "error" -> view?.showError(it.message)
                        "RESET_OR_LOGIN" -> view?.showToast("Такой email уже используется")
                        "CONFIRM_REGISTER_CODE" -> Navigator.getInstance().setFragment(EmailConfirmBuilder.newEmailConfirm(it.sessionId ?: ""), true, EmailConfirm.TAG, CustomTransactionAnimation.FADE_IN, false, true)
                    }
                }, {
                    view?.showLoading(false)
                    view?.showError()
                })
    }

    fun acceptRulesClicked(){
        Navigator.getInstance().setFragment(AcceptRules(), true, AcceptRules.TAG, CustomTransactionAnimation.FADE_IN, false, true)
    }
}
