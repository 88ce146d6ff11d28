/*
 * Contract the confirm-code presenter uses to toggle the Next button.
 */
package fm.finch.tv3.ui.screens.auth.pass_confirm

import fm.finch.tv3.ui.screens.auth.BaseAuthView

interface PassConfirmView : BaseAuthView {
    fun setBtnNextEnabled(enabled: Boolean)
}
