/*
 * Screen where the user types a new password twice. Once the view exists, both fields' text
 * streams go to the presenter, which reports back through setBtnNextEnabled. Tapping next sends
 * only the first field's text to the presenter. Dependencies come from the auth component in
 * inject.
 */
package fm.finch.tv3.ui.screens.auth.pass_new

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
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

class PassNew : BaseAuthFragment(), PassNewView {

    @BindView(R.id.btn_next)
    lateinit var btnNext: Button

    @BindView(R.id.edt_pass)
    lateinit var edtPass: EditText

    @BindView(R.id.edt_confirm_pass)
    lateinit var edtConfirmPass: EditText

    @Inject
    override lateinit var presenter: PassNewPresenter

    companion object {
        /**
         * Read by fragmentTag; only this class can reassign it.
         */
        var TAG = "PassNew"
            private set

    }


    override fun setBtnNextEnabled(enabled: Boolean) {
        btnNext.isEnabled = enabled
    }

    override val fragmentLayout: Int get() {
        return R.layout.fragment_auth_new_pass
    }

    override val fragmentTag: String get() {
        return TAG
    }

    override val isFirstLevelItem: Boolean get() {
        return false
    }


    override val fragmentTitle: String get() {
        return getString(R.string.change_pass)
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


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // textChanges emits each field's current text when subscribed, so the combined check runs
        // at once. With two empty fields the button therefore starts disabled.
        presenter.controlNextButton(RxTextView.textChanges(edtPass), RxTextView.textChanges(edtConfirmPass))
        edtPass.requestFocus()
        ViewUtils.setKeyboardVisible(activity, true)
    }

    @OnClick(R.id.btn_next)
    fun onBtnNextClick() {
        // Only the first field is sent, because the button is enabled only when both fields hold
        // the same text.
        if (btnNext.isEnabled)
            presenter.nextClicked(edtPass.text.toString())
    }


}
