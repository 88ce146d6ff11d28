/*
 * Auth screen base that shows errors in an alert with an OK button. When the message is null, it
 * falls back to the connection-error text. Loading is shown or cancelled through one progress
 * dialog, built lazily on first use.
 */
package fm.finch.tv3.ui.screens.auth

import android.app.ProgressDialog

import fm.finch.tv3.R
import fm.finch.tv3.ui.screens.BaseFragment
import fm.finch.tv3.utils.ViewUtils

abstract class BaseAuthFragment : BaseFragment(), BaseAuthView {

    val dialog by lazy { ProgressDialog(context) }

    override fun showError(message: String?) {
        ViewUtils.showYesAlert(requireContext(), getString(R.string.error), message
                ?: getString(R.string.connection_error),
                getString(R.string.ok), true, null, null)
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            if (!dialog.isShowing) {
                dialog.setMessage(getString(R.string.wait))
                dialog.show()
            }
        } else {
            dialog.cancel()
        }
    }

}
