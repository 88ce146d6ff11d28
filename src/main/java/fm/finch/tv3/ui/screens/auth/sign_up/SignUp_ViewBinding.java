/*
 * Binds the registration fragment's name, birth-date, e-mail and password views, the rules box and
 * the Next button. It routes three click targets: the birth-date text to onBirthDateClick, Next to
 * onNextClick and the rules text to onAcceptRulesClick. The ids and member names here repeat those
 * in SignUp's @BindView and @OnClick annotations, so both places must agree.
 */
package fm.finch.tv3.ui.screens.auth.sign_up;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseFragment_ViewBinding;

public final class SignUp_ViewBinding extends BaseFragment_ViewBinding {
  private SignUp target;

  private View tvBirthDateView;

  private View btnNextView;

  private View tvAcceptRulesView;

  @UiThread
  public SignUp_ViewBinding(final SignUp target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_birth_date, "field 'tvBirthDate' and method 'onBirthDateClick'");
    target.tvBirthDate = Utils.castView(view, R.id.tv_birth_date, "field 'tvBirthDate'", TextView.class);
    // The birth-date text is both a field and a click target, so one lookup serves the cast field
    // and the listener.
    tvBirthDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthDateClick();
      }
    });
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    target.edtPass = Utils.findRequiredViewAsType(source, R.id.edt_pass, "field 'edtPass'", EditText.class);
    // The checkbox is bound as a field only. Its changes reach the presenter through
    // rxCheckboxChanges in SignUp, not through a listener here.
    target.cbAcceptRules = Utils.findRequiredViewAsType(source, R.id.cb_accept_rules, "field 'cbAcceptRules'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    // tv_accept_rules is bound for its click only. It is a separate view from cb_accept_rules.
    view = Utils.findRequiredView(source, R.id.tv_accept_rules, "method 'onAcceptRulesClick'");
    tvAcceptRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptRulesClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignUp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.tvBirthDate = null;
    target.edtEmail = null;
    target.edtPass = null;
    target.cbAcceptRules = null;
    target.btnNext = null;

    // All three listeners are removed, so none of the kept views holds the fragment after unbind.
    tvBirthDateView.setOnClickListener(null);
    tvBirthDateView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvAcceptRulesView.setOnClickListener(null);
    tvAcceptRulesView = null;

    super.unbind();
  }
}
