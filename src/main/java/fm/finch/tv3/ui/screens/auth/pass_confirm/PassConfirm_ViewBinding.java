/*
 * Connects a PassConfirm fragment to its layout through Butter Knife. The constructor finds the
 * confirm text field and next button in the source view, assigns them to the fragment and routes
 * button clicks to onNextBtnClick through a debouncing listener. unbind reverses these steps and
 * then calls the base binding's unbind. It may run only once per binding.
 */
package fm.finch.tv3.ui.screens.auth.pass_confirm;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseFragment_ViewBinding;

public final class PassConfirm_ViewBinding extends BaseFragment_ViewBinding {
  private PassConfirm target;

  private View btnNextView;

  @UiThread
  public PassConfirm_ViewBinding(final PassConfirm target, View source) {
    // The base binding receives the context before this class binds its own views.
    super(target, source.getContext());

    this.target = target;

    View view;
    // A required lookup fails when the id is absent or the view has the wrong type; the quoted
    // text names what was being bound.
    target.edtConfirm = Utils.findRequiredViewAsType(source, R.id.edt_confirm, "field 'edtConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextBtnClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    // Kept here so unbind can still detach the listener after the fragment's btnNext field has
    // been cleared.
    btnNextView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a double tap triggers onNextBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    PassConfirm target = this.target;
    // Because target is nulled right after this check, a second unbind call fails here instead of
    // touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtConfirm = null;
    target.btnNext = null;

    // Removing the listener stops the view from keeping the fragment reachable through the
    // anonymous class.
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    super.unbind();
  }
}
