/*
 * Shows the password-reset step where the user enters an email address. As on the confirm-code
 * screen, text changes from the email field go to the presenter. The presenter enables Next
 * through setBtnNextEnabled, and a click while it is enabled passes the typed email on. While this
 * fragment exists, the activity window's soft-input mode is set to resize. When the fragment is
 * destroyed, the mode is set to pan.
 */
package fm.finch.tv3.ui.screens.auth.pass_forgot

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import butterknife.BindView
import butterknife.OnClick
import com.jakewharton.rxbinding.widget.RxTextView
import fm.finch.tv3.Injector
import fm.finch.tv3.R
import fm.finch.tv3.ui.screens.auth.BaseAuthFragment
import fm.finch.tv3.utils.ViewUtils
import javax.inject.Inject

class PassForgot : BaseAuthFragment(), PassForgotView {

    companion object {
        val TAG: String = "PassForgot"
    }

    @Inject override lateinit var presenter: PassForgotPresenter

    @BindView(R.id.edt_email) lateinit var edtEmail: EditText
    @BindView(R.id.btn_next) lateinit var btnNext: Button

    override val fragmentLayout: Int get() = R.layout.fragment_auth_forgot_pass

    override val fragmentTag: String get() = TAG

    override val isFirstLevelItem: Boolean get() = false

    override val fragmentTitle: String get() = getString(R.string.restore_pass)

    override val statusBarColor: Int get() = 0

    override val toolbarColor: Int get() = ContextCompat.getColor(context as Context, R.color.colorPrimary)

    override fun inject() = Injector.getInstance().plusAuthComponent().inject(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.controlNextButton(RxTextView.textChanges(edtEmail))

        // Focus goes to the email field before the keyboard opens, so typing lands there.
        edtEmail.requestFocus()
        ViewUtils.setKeyboardVisible(activity, true)
    }

    @OnClick(R.id.btn_next)
    fun onNextClick() {
        // The enabled check stops a click on an empty field from sending a reset request.
        if (btnNext.isEnabled)  presenter.nextClicked(edtEmail.text.toString())
    }

    override fun setBtnNextEnabled(enabled: Boolean) {
        btnNext.isEnabled = enabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With resize, the window's content is laid out above the open keyboard instead of being
        // panned under it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onDestroy() {
        // The window belongs to the activity, so the mode would outlive this fragment unless set
        // here; pan is set whatever mode was active before onCreate.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onDestroy()
    }
}
