/*
 * Screen where the user types the email confirmation code for a registration session. The session
 * id arrives as a fragment argument. Once the view exists, the field's text-change stream goes to
 * the presenter, which turns the Next button on or off through setBtnNextEnabled. Focus and the
 * keyboard then move to the field. A Next click sends the typed code and the session id to the
 * presenter.
 */
package fm.finch.tv3.ui.screens.auth.email_confirm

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
class EmailConfirm : BaseAuthFragment(), EmailConfirmView {

    @Inject override lateinit var presenter: EmailConfirmPresenter

    /**
     * Filled from the fragment arguments through the FragmentArgs annotations, and sent unchanged
     * with each Next click.
     */
    @Arg lateinit var sessionId: String

    @BindView(R.id.edt_confirm) lateinit var edtConfirm: EditText
    @BindView(R.id.btn_next) lateinit var btnNext: Button

    companion object {
        val TAG = "EmailConfirm"
    }

    override val fragmentLayout: Int get() = R.layout.fragment_auth_confirm_email
    override val fragmentTag: String get() = TAG
    override val isFirstLevelItem get() = false
    override val fragmentTitle get() = getString(R.string.registry)
    override val statusBarColor get() = 0
    override val toolbarColor get() = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
    override fun inject() = Injector.getInstance().plusAuthComponent().inject(this)
    override fun clearComponent() = Injector.getInstance().clearAuthComponent()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // RxTextView.textChanges emits the current text on subscription, so the button state is
        // correct straight away, before any typing.
        presenter.controlNextButton(RxTextView.textChanges(edtConfirm))
        edtConfirm.requestFocus()
        ViewUtils.setKeyboardVisible(activity, true)
    }

    override fun setBtnNextEnabled(enabled: Boolean) {
        btnNext.isEnabled = enabled
    }

    @OnClick(R.id.btn_next)
    fun onNextClick() {
        // The code is sent exactly as typed, without trimming.
        presenter.nextClicked(edtConfirm.text.toString(), sessionId)
    }
}
