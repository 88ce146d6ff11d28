/*
 * Contract the reset presenter uses to toggle the Next button.
 */
package fm.finch.tv3.ui.screens.auth.pass_forgot

import fm.finch.tv3.ui.screens.auth.BaseAuthView

interface PassForgotView : BaseAuthView {
    fun setBtnNextEnabled(enabled: Boolean)
}
