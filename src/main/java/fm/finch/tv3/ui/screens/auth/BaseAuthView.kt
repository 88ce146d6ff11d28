/*
 * View contract for auth screens: error display and loading toggle.
 */
package fm.finch.tv3.ui.screens.auth

import fm.finch.tv3.ui.screens.BaseFragmentView

interface BaseAuthView: BaseFragmentView {

    fun showError(message: String? = null)
    fun showLoading(show: Boolean)

}
