/*
 * Lets SignInPresenter switch the sign-in button on and off.
 */
package fm.finch.tv3.ui.screens.auth.sign_in

import fm.finch.tv3.ui.screens.auth.BaseAuthView

interface SignInView : BaseAuthView {
    fun setBtnEnabled(enabled: Boolean)
}
