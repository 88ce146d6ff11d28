/*
 * Collects the registration data and passes it to SignUpPresenter. onViewCreated gives the
 * presenter the change streams of the four text views and the rules box. setBtnNextEnabled, the
 * SignUpView side of that control, switches the Next button. The birth date lives in a Calendar
 * that the date dialog updates, and its millis are sent when Next is tapped. Injection comes from
 * the auth component of Injector, and the layout, tag and title come from the overridden
 * properties.
 */
package fm.finch.tv3.ui.screens.auth.sign_up

import android.app.DatePickerDialog
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.jakewharton.rxbinding.widget.RxTextView

import fm.finch.tv3.Injector
import fm.finch.tv3.R
import fm.finch.tv3.ui.screens.auth.BaseAuthFragment
import fm.finch.tv3.utils.ViewUtils
import fm.finch.tv3.utils.rxCheckboxChanges

import java.text.DateFormat
import java.util.Calendar

import javax.inject.Inject

/**
 * Registration: name, birth date (picked in a dialog), e-mail, password and the rules box.
 */
class SignUp : BaseAuthFragment(), SignUpView {

    @Inject override lateinit var presenter: SignUpPresenter

    @BindView(R.id.edt_name) lateinit var edtName: EditText
    @BindView(R.id.tv_birth_date) lateinit var tvBirthDate: TextView
    @BindView(R.id.edt_email) lateinit var edtEmail: EditText
    @BindView(R.id.edt_pass) lateinit var edtPass: EditText
    @BindView(R.id.cb_accept_rules) lateinit var cbAcceptRules: CheckBox
    @BindView(R.id.btn_next) lateinit var btnNext: Button

    /**
     * Starts at the current moment, so the dialog first opens on today, and timeInMillis stays
     * today's until a date is picked.
     */
    private val birthDate: Calendar = Calendar.getInstance()

    companion object {
        val TAG = "SignUp"
    }

    override val fragmentLayout: Int get() = R.layout.fragment_auth_sign_up
    override val fragmentTag: String get() = TAG
    override val isFirstLevelItem get() = false
    override val fragmentTitle get() = getString(R.string.registry)
    override val statusBarColor get() = 0
    override val toolbarColor get() = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
    override fun inject() = Injector.getInstance().plusAuthComponent().inject(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The box reports only changes, so Next keeps its disabled layout state until it is ticked.
        presenter.controlNextButton(RxTextView.textChanges(edtName), RxTextView.textChanges(edtEmail),
                RxTextView.textChanges(edtPass), RxTextView.textChanges(tvBirthDate), rxCheckboxChanges(cbAcceptRules))
        edtName.requestFocus()
    }

    @OnClick(R.id.tv_birth_date)
    fun onBirthDateClick() {
        // The listener sets hour, minute and second to zero on the picked day. Example: picking 5
        // March 1990 calls set(1990, 2, 5, 0, 0, 0), because Calendar months start at 0. The
        // dialog reopens on the last picked day.
        DatePickerDialog(requireContext(), DatePickerDialog.OnDateSetListener { _, year, month, day ->
            birthDate.set(year, month, day, 0, 0, 0)
            // Writing into tvBirthDate emits on its textChanges stream, which is one of the
            // streams handed to controlNextButton.
            tvBirthDate.text = DateFormat.getDateInstance(DateFormat.LONG).format(birthDate.time)
        }, birthDate.get(Calendar.YEAR), birthDate.get(Calendar.MONTH), birthDate.get(Calendar.DAY_OF_MONTH)).show()
    }

    @OnClick(R.id.tv_accept_rules)
    fun onAcceptRulesClick() {
        presenter.acceptRulesClicked()
    }

    @OnClick(R.id.btn_next)
    fun onNextClick() {
        // Only an enabled button sends, so a click that reaches this handler while the button is
        // disabled does nothing.
        if (btnNext.isEnabled)
            // Name, e-mail and password go as typed, without trimming, and the birth date goes as
            // the Calendar's epoch millis.
            presenter.nextClicked(edtName.text.toString(), birthDate.timeInMillis, edtEmail.text.toString(), edtPass.text.toString())
    }

    override fun setBtnNextEnabled(enabled: Boolean) {
        btnNext.isEnabled = enabled
    }

    override fun showToast(message: String) {
        ViewUtils.showToast(message, requireContext())
    }
}
