/*
 * Extends the shared auth view with the button toggle and the toast that the sign-up presenter
 * calls.
 */
package fm.finch.tv3.ui.screens.auth.sign_up

import fm.finch.tv3.ui.screens.auth.BaseAuthView

interface SignUpView : BaseAuthView {
    fun setBtnNextEnabled(enabled:Boolean)
    fun showToast(message:String)
}
