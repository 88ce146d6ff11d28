/*
 * Binds the sign-in fragment's button, both text fields and two layouts, and wires three click
 * targets: the sign-in button, the forgot-password text and the sign-up text. The two texts are
 * bound for clicks only, so they have no fields, just the views kept for detaching. Every listener
 * is debouncing. unbind detaches all three listeners before calling the base unbind.
 */
package fm.finch.tv3.ui.screens.auth.sign_in;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseFragment_ViewBinding;

public final class SignIn_ViewBinding extends BaseFragment_ViewBinding {
  private SignIn target;

  private View btnSignInView;

  private View tvForgotPassView;

  private View tvSignUpView;

  @UiThread
  public SignIn_ViewBinding(final SignIn target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // The sign-in button is both a field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'onSignInClick'");
    target.btnSignIn = Utils.castView(view, R.id.btn_sign_in, "field 'btnSignIn'", Button.class);
    btnSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClick();
      }
    });
    target.edtLogin = Utils.findRequiredViewAsType(source, R.id.edt_login, "field 'edtLogin'", EditText.class);
    target.edtPass = Utils.findRequiredViewAsType(source, R.id.edt_pass, "field 'edtPass'", EditText.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    // The description names only the method because tv_forgot_pass has no field, and that text is
    // what a missing id reports.
    view = Utils.findRequiredView(source, R.id.tv_forgot_pass, "method 'onForgotPassClick'");
    tvForgotPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPassClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "method 'onSignUpClick'");
    tvSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignIn target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSignIn = null;
    target.edtLogin = null;
    target.edtPass = null;
    target.relativeLayout = null;
    target.bottomLayout = null;

    // Each kept view loses its listener before being dropped, so none of them keeps holding the
    // fragment through its anonymous listener.
    btnSignInView.setOnClickListener(null);
    btnSignInView = null;
    tvForgotPassView.setOnClickListener(null);
    tvForgotPassView = null;
    tvSignUpView.setOnClickListener(null);
    tvSignUpView = null;

    super.unbind();
  }
}
