/*
 * Shows the step where the user types the confirmation code for a password change. Once the view
 * exists, text changes from the code field go to the presenter. The presenter answers through
 * setBtnNextEnabled, so the Next button follows the field's contents. A click while the button is
 * enabled hands the session id and typed code to the presenter. The session id comes in as a
 * fragment argument, through the builder generated for FragmentWithArgs, as PassForgotPresenter
 * does with PassConfirmBuilder.newPassConfirm.
 */
package fm.finch.tv3.ui.screens.auth.pass_confirm

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.EditText
import butterknife.BindView
import butterknife.OnClick
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.jakewharton.rxbinding.widget.RxTextView
import fm.finch.tv3.Injector
import fm.finch.tv3.R
import fm.finch.tv3.ui.screens.auth.BaseAuthFragment
import fm.finch.tv3.utils.ViewUtils
import javax.inject.Inject

@FragmentWithArgs
class PassConfirm : BaseAuthFragment(), PassConfirmView {

    companion object {
        val TAG: String = "PassConfirm"
    }

    @Inject override lateinit var presenter: PassConfirmPresenter

    @BindView(R.id.edt_confirm) lateinit var edtConfirm: EditText
    @BindView(R.id.btn_next) lateinit var btnNext: Button

    /**
     * Set through PassConfirmBuilder; like any lateinit, reading it before it is assigned throws.
     */
    @Arg lateinit var sessionId: String

    override val fragmentLayout: Int get() = R.layout.fragment_auth_confirm_email

    override val fragmentTag: String get() = TAG

    override val isFirstLevelItem: Boolean get() = false

    override val fragmentTitle: String get() = getString(R.string.change_pass)

    override val statusBarColor: Int get() = 0

    override val toolbarColor: Int get() = ContextCompat.getColor(context as Context, R.color.colorPrimary)

    override fun inject() = Injector.getInstance().plusAuthComponent().inject(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.controlNextButton(RxTextView.textChanges(edtConfirm))

        edtConfirm.requestFocus()
        // Focus goes to the code field first, then the keyboard is opened, so typing lands in that
        // field.
        ViewUtils.setKeyboardVisible(activity, true)
    }

    @OnClick(R.id.btn_next)
    fun onNextBtnClick() {
        // The enabled check makes a click do nothing unless the presenter last judged the code to
        // be four characters long.
        if(btnNext.isEnabled)   presenter.nextButtonClicked(sessionId, edtConfirm.text.toString())
    }

    override fun setBtnNextEnabled(enabled: Boolean) {
        btnNext.isEnabled = enabled
    }
}
