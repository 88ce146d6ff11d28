/*
 * Screen logic for editing the user's profile. onViewCreated asks ProfilePresenter to load the
 * profile, and the presenter answers through the ProfileFragmentView callbacks. onProfileReady
 * fills the fields and stores the model and birth date that later clicks read. birthDate is the
 * value the date picker and save share: the picker edits it, and save sends it with the current
 * text of the name and city fields. Avatar changes run through activity results, where a camera or
 * gallery result opens the crop activity and the crop result goes to changeAvatar.
 */
package fm.finch.tv3.ui.screens.profile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.theartofdev.edmodo.cropper.CropImage;

import fm.finch.tv3.Injector;
import fm.finch.tv3.Navigator;
import fm.finch.tv3.R;
import fm.finch.tv3.data.EventMessage;
import fm.finch.tv3.ui.screens.BaseFragment;
import fm.finch.tv3.ui.screens.BasePresenter;
import fm.finch.tv3.utils.MediaUtils;
import fm.finch.tv3.utils.NetworkUtils;
import fm.finch.tv3.utils.ViewUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's profile: name, birth date and city to edit and save, and the avatar, whose popup
 * leads to the camera, the gallery or deletion. Their results come back through MainActivity.
 */
public class ProfileFragment extends BaseFragment implements ProfileFragmentView {

    private static final String TAG = "ProfileFragment";

    @Inject
    Navigator navigator;
    @Inject
    ProfilePresenter profilePresenter;

    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.tv_birth_date)
    TextView tvBirthDate;
    @BindView(R.id.edt_city)
    EditText edtCity;

    /**
     * Null until the first onProfileReady; onAvatarClick treats null as no photo.
     */
    private ProfileModel profile;
    /**
     * Epoch milliseconds. It is 0 until the profile loads, so a picker opened before then starts
     * at the date of time 0 in the device's time zone.
     */
    private long birthDate;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        profilePresenter.loadProfile();
    }

    @OnClick(R.id.img_avatar)
    void onAvatarClick() {
        // A null avatar and an empty one both count as no photo, matching the fallback to the
        // default drawable in onProfileReady.
        boolean hasPhoto = profile != null && profile.getAvatar() != null && !profile.getAvatar().isEmpty();
        new AvatarPopup(getActivity(), imgAvatar, hasPhoto).show();
    }

    @OnClick(R.id.tv_birth_date)
    void onBirthDateClick() {
        final Calendar calendar = Calendar.getInstance();
        // The picker opens on the stored date. Confirming changes only the year, month and day, so
        // the time of day already in birthDate is kept.
        calendar.setTimeInMillis(birthDate);
        new DatePickerDialog(requireContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                calendar.set(year, month, day);
                birthDate = calendar.getTimeInMillis();
                // The label is reformatted in the device locale's long date style.
                tvBirthDate.setText(DateFormat.getDateInstance(DateFormat.LONG).format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.btn_save)
    void onSaveClick() {
        // Empty name or city fields are sent as empty strings.
        profilePresenter.saveProfile(edtName.getText().toString(), birthDate, edtCity.getText().toString());
    }

    /**
     * Camera and gallery pictures go through the crop; the crop's file is uploaded as the avatar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AvatarPopup.REQUEST_IMAGE_CAPTURE:
                // The camera wrote its picture to the path MediaUtils holds, so the crop reads
                // that file rather than the result intent.
                navigator.openCropImageActivity(getActivity(), Uri.fromFile(new File(MediaUtils.getCurrentPhotoPath())));
                break;
            case AvatarPopup.REQUEST_IMAGE_GALLERY:
                // The picked image's URI arrives as the result intent's data.
                navigator.openCropImageActivity(getActivity(), data.getData());
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // The crop result's URI is turned into a file path for the upload.
                profilePresenter.changeAvatar(CropImage.getActivityResult(data).getUri().getPath());
                break;
        }
    }

    @Override
    public void onLoading(boolean loading) {
        showLoadingDialog(loading);
    }

    @Override
    public void onLoadError(String message) {
        showErrorDialog(message);
    }

    @Override
    public void onProfileReady(ProfileModel profileModel) {
        profile = profileModel;
        // Reloading resets birthDate from the server model, discarding any unsaved pick.
        birthDate = profileModel.getBirthDate();
        edtName.setText(profileModel.getName());
        edtCity.setText(profileModel.getCity());
        tvBirthDate.setText(profileModel.getBirthDateString());
        String avatar = profileModel.getAvatar();
        if (avatar == null || avatar.isEmpty()) {
            imgAvatar.setImageResource(R.drawable.ic_profile_avatar);
        } else {
            ViewUtils.bindImageView(NetworkUtils.finchUrlToNormalUrl(avatar), imgAvatar, NetworkUtils.AVATAR_SIZE);
        }
        // The drawer header shows the same name and avatar.
        EventBus.getDefault().post(new EventMessage("update_profile"));
    }

    @Override
    public void onProfileSaved() {
        ViewUtils.showToast(getString(R.string.profile_saved), requireContext());
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_profile;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean isFirstLevelItem() {
        return true;
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.profile_title);
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    public int getToolbarColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    @Override
    public void inject() {
        // Builds the profile component and injects navigator and profilePresenter; clearComponent
        // drops that component again.
        Injector.Companion.getInstance().plusProfileComponent().inject(this);
    }

    @Override
    protected void clearComponent() {
        Injector.Companion.getInstance().clearProfileComponent();
    }

    @NonNull
    @Override
    public BasePresenter getPresenter() {
        return profilePresenter;
    }
}
