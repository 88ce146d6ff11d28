/*
 * View contract for the new-password screen, adding next-button enabling.
 */
package fm.finch.tv3.ui.screens.auth.pass_new

import fm.finch.tv3.ui.screens.auth.BaseAuthView

interface PassNewView : BaseAuthView {
    fun setBtnNextEnabled(enabled: Boolean)
}
