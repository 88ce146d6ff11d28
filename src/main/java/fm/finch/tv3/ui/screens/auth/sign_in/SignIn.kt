/*
 * Sign-in screen that hands its login and password text streams to the presenter and enables the
 * sign-in button when the presenter calls setBtnEnabled. The sign-in, forgot-password and sign-up
 * taps are forwarded to the matching presenter methods. It fills its presenter from the auth
 * component and clears that component in clearComponent. It also sets the window's soft-input mode
 * both on create and on destroy, and hides the keyboard on destroy.
 */
package fm.finch.tv3.ui.screens.auth.sign_in

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import butterknife.BindView
import butterknife.OnClick
import com.jakewharton.rxbinding.widget.RxTextView
import fm.finch.tv3.Injector
import fm.finch.tv3.R
import fm.finch.tv3.ui.screens.auth.BaseAuthFragment
import fm.finch.tv3.utils.ViewUtils
import javax.inject.Inject

class SignIn : BaseAuthFragment(), SignInView {

    @Inject
    override lateinit var presenter: SignInPresenter

    @BindView(R.id.btn_sign_in)
    lateinit var btnSignIn: Button

    @BindView(R.id.edt_login)
    lateinit var edtLogin: EditText

    @BindView(R.id.edt_pass)
    lateinit var edtPass: EditText

    @BindView(R.id.relative_layout)
    lateinit var relativeLayout: RelativeLayout

    @BindView(R.id.bottom_layout)
    lateinit var bottomLayout: LinearLayout


    companion object {
        var TAG = "SignIn"
            private set

    }


    override val fragmentLayout: Int get() {
        return R.layout.fragment_auth_sign_in
    }


    override val fragmentTag: String get() {
        return TAG
    }

    override val isFirstLevelItem: Boolean get() {
        return false
    }


    override val fragmentTitle: String get() {
        return getString(R.string.authorization)
    }

    override val statusBarColor: Int get() {
        return 0
    }

    override val toolbarColor: Int get() {
        return ContextCompat.getColor(context as Context, R.color.colorPrimary)
    }


    override fun inject() {
        Injector.getInstance().plusAuthComponent().inject(this)
    }

    /**
     * Drops the auth component that inject obtained through plusAuthComponent, so the next
     * plusAuthComponent call does not reuse it.
     */
    override fun clearComponent() {
        Injector.getInstance().clearAuthComponent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With ADJUST_RESIZE the window shrinks when the keyboard opens, so the layout is resized
        // instead of being covered by the keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onDestroy() {
        // requireActivity throws if the fragment is no longer attached, so this must run before
        // super.onDestroy completes the teardown.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        ViewUtils.hideKeyboard(requireActivity())
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The rule for enabling the button lives in the presenter; the fragment only applies the
        // result through setBtnEnabled.
        presenter.controlTextChanges(RxTextView.textChanges(edtLogin), RxTextView.textChanges(edtPass))
        edtLogin.requestFocus()
    }

    @OnClick(R.id.btn_sign_in)
    fun onSignInClick() {
        // A tap on a disabled button does nothing, so unchecked input is never sent.
        if (btnSignIn.isEnabled)
            presenter.signInClicked(edtLogin.text.toString(), edtPass.text.toString())
    }

    @OnClick(R.id.tv_forgot_pass)
    fun onForgotPassClick() {
        presenter.forgotPassClicked()
    }

    @OnClick(R.id.tv_sign_up)
    fun onSignUpClick() {
        presenter.signUpClicked()
    }

    override fun setBtnEnabled(enabled: Boolean) {
        btnSignIn.isEnabled = enabled
    }

}
