/*
 * Dagger subcomponent scoped PerFragment, with one members-injection method for each of the seven
 * auth screens. The overload is chosen by the argument's static type, and that type decides which
 * fields are filled.
 */
package fm.finch.tv3.ui.screens.auth

import dagger.Subcomponent

import fm.finch.tv3.ui.screens.PerFragment
import fm.finch.tv3.ui.screens.auth.accept_rules.AcceptRules
import fm.finch.tv3.ui.screens.auth.email_confirm.EmailConfirm
import fm.finch.tv3.ui.screens.auth.pass_confirm.PassConfirm
import fm.finch.tv3.ui.screens.auth.pass_forgot.PassForgot
import fm.finch.tv3.ui.screens.auth.pass_new.PassNew
import fm.finch.tv3.ui.screens.auth.sign_in.SignIn
import fm.finch.tv3.ui.screens.auth.sign_up.SignUp

@Subcomponent
@PerFragment
interface AuthComponent {

    fun inject(acceptRules: AcceptRules)
    fun inject(emailConfirm: EmailConfirm)
    fun inject(passConfirm: PassConfirm)
    fun inject(passForgot: PassForgot)
    fun inject(passNew: PassNew)
    fun inject(signIn: SignIn)
    fun inject(signUp: SignUp)

}
