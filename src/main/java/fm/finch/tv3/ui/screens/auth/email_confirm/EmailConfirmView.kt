/*
 * Auth view contract, plus a call that lets the presenter toggle Next.
 */
package fm.finch.tv3.ui.screens.auth.email_confirm

import fm.finch.tv3.ui.screens.auth.BaseAuthView

interface EmailConfirmView : BaseAuthView {
    fun setBtnNextEnabled(enabled: Boolean)
}
