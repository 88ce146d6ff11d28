/*
 * Binds both password fields and the Next button of the new-password fragment. Next taps go to
 * onBtnNextClick, which is named directly here, so the handler's name in PassNew and this call
 * must match. unbind clears the three fields, detaches the listener and then runs the base unbind.
 */
package fm.finch.tv3.ui.screens.auth.pass_new;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseFragment_ViewBinding;

public final class PassNew_ViewBinding extends BaseFragment_ViewBinding {
  private PassNew target;

  private View btnNextView;

  @UiThread
  public PassNew_ViewBinding(final PassNew target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.edtPass = Utils.findRequiredViewAsType(source, R.id.edt_pass, "field 'edtPass'", EditText.class);
    target.edtConfirmPass = Utils.findRequiredViewAsType(source, R.id.edt_confirm_pass, "field 'edtConfirmPass'", EditText.class);
    // The description string is used only in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnNextClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    PassNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPass = null;
    target.edtConfirmPass = null;
    target.btnNext = null;

    // Detaching here stops the button from keeping the fragment alive through the anonymous
    // listener.
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    super.unbind();
  }
}
