/*
 * Binds the e-mail field and the Next button of the forgot-password fragment. A Next tap reaches
 * onNextClick through a debouncing listener. unbind throws on a second call.
 */
package fm.finch.tv3.ui.screens.auth.pass_forgot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseFragment_ViewBinding;

public final class PassForgot_ViewBinding extends BaseFragment_ViewBinding {
  private PassForgot target;

  private View btnNextView;

  @UiThread
  public PassForgot_ViewBinding(final PassForgot target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    // btnNextView holds the same view as btnNext so that the listener can be detached in unbind.
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    PassForgot target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmail = null;
    target.btnNext = null;

    // The listener is removed before the reference is dropped. Otherwise the button would keep the
    // anonymous listener, which holds the fragment.
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    super.unbind();
  }
}
