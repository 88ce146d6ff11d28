/*
 * Connects ProfileFragment's views and click handlers. The avatar and birth-date views are both
 * fields and click targets, the save button is only a click target, and the two edit texts are
 * only fields. Each clickable view is kept here so unbind can detach its listener. unbind nulls
 * the fragment's view fields, removes the listeners, then calls the base unbind, and a second call
 * throws.
 */
package fm.finch.tv3.ui.screens.profile;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseFragment_ViewBinding;

public class ProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ProfileFragment target;

  private View imgAvatarView;

  private View tvBirthDateView;

  private View btnSaveView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    super(target, source.getContext());
    this.target = target;

    View view;
    // findRequiredView comes first, then castView, because the same view serves both the field and
    // the click binding. The description string names both for the error message if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onAvatarClick'");
    target.imgAvatar = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    imgAvatarView = view;
    // The listener holds the final target, so unbind must remove it to release the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_birth_date, "field 'tvBirthDate' and method 'onBirthDateClick'");
    target.tvBirthDate = Utils.castView(view, R.id.tv_birth_date, "field 'tvBirthDate'", TextView.class);
    tvBirthDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthDateClick();
      }
    });
    target.edtCity = Utils.findRequiredViewAsType(source, R.id.edt_city, "field 'edtCity'", EditText.class);
    // btn_save has no field in the fragment, so only the view kept here reaches it.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.edtName = null;
    target.tvBirthDate = null;
    target.edtCity = null;

    imgAvatarView.setOnClickListener(null);
    imgAvatarView = null;
    tvBirthDateView.setOnClickListener(null);
    tvBirthDateView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    super.unbind();
  }
}
