package fm.finch.tv3.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.ui.screens.auth.BaseAuthFragment;
import fm.finch.tv3.ui.screens.profile.AvatarPopup;
import fm.finch.tv3.ui.screens.profile.ProfileFragment;
import fm.finch.tv3.utils.MediaUtils;
import fm.finch.tv3.utils.SharedPreferencesWorker;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AuthTestBase {

    /** FileProvider keeps the roots it read first; each test has its own data dirs. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reflection empties FileProvider's static sCache so the URI for the camera file is built
        // from this test's directories instead of those a previous test cached.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private void openProfile() {
        signIn(EMAIL, PASS);
        // Waits until the session is stored and the auth screen has gone, then opens the profile
        // from the drawer header; the name "Иван" appearing shows the fields were filled from the
        // server.
        waitFor(() -> signedIn() && !(current() instanceof BaseAuthFragment));
        tapDrawerProfile();
        waitForScreen(ProfileFragment.class);
        waitFor(() -> "Иван".equals(text(R.id.edt_name)));
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private PopupMenu avatarMenu() {
        click(R.id.img_avatar);
        // The latest popup is the one the avatar tap just opened.
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private void choose(PopupMenu menu, int item) {
        // Calls the popup's own listener with the item, as a tap on that menu entry would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        idle();
    }

    /** Whether the activity's progress dialog shows. */
    private static boolean loading() {
        // Any ProgressDialog still showing counts, so tests can assert no spinner is left behind
        // after an answer.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    /** The camera takes a picture of these bytes; the crop hands it back; the upload follows. */
    private void takePhoto(byte[] picture) throws Exception {
        // Granting CAMERA and registering an activity for ACTION_IMAGE_CAPTURE let the app find a
        // camera to start for the photo.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        choose(avatarMenu(), R.id.photo_from_camera);
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        // The request code shows the app started the capture through its own camera path.
        assertEquals(AvatarPopup.REQUEST_IMAGE_CAPTURE, shot.requestCode);
        // The camera writes the file behind the EXTRA_OUTPUT URI.
        assertTrue(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) instanceof Uri);
        // Writing the bytes to the path the app chose does the camera's job before RESULT_OK
        // arrives with no data intent.
        Files.write(Paths.get(MediaUtils.getCurrentPhotoPath()), picture);
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        idle();
        crop();
    }

    /** The crop activity runs on what MainActivity handed it and returns its result. */
    private void crop() {
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The cropper runs on the exact intent MainActivity started, and its result code and
        // intent go back to MainActivity as the crop's answer.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
    }

    @Test
    public void profileShowsTheUser() {
        openProfile();
        assertEquals("Москва", text(R.id.edt_city));
        // The stored birth date in milliseconds, formatted in the default locale's long date style
        // as the field shows it.
        assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(new Date(631152000000L)), text(R.id.tv_birth_date));
    }

    @Test
    public void editIsSavedAndShown() {
        openProfile();
        type(R.id.edt_name, "Пётр");
        type(R.id.edt_city, "Казань");
        // Month 0 is January, so the field afterwards must contain "1985".
        pickBirthDate(1985, 0, 2);
        click(R.id.btn_save);
        waitFor(() -> Tv3App.currentProfile != null && "Пётр".equals(Tv3App.currentProfile.getName()));
        assertEquals("Профиль сохранён", ShadowToast.getTextOfLatestToast());
        assertEquals("Казань", Tv3App.currentProfile.getCity());
        assertTrue(text(R.id.tv_birth_date).contains("1985"));
        // The drawer header also shows the new name after the save.
        assertEquals("Пётр", ((TextView) activity.findViewById(R.id.profile_name)).getText().toString());
    }

    @Test
    public void refusedEditShowsServerMessage() {
        openProfile();
        // A name of a single space is sent; the server refuses it, the held profile keeps "Иван"
        // and no progress dialog stays open.
        type(R.id.edt_name, " ");
        click(R.id.btn_save);
        waitFor(() -> "Имя не может быть пустым".equals(alertMessage()));
        assertEquals("Иван", Tv3App.currentProfile.getName());
        assertFalse(loading());
    }

    @Test
    public void saveWithoutABirthDateKeepsTheStoredOne() throws Exception {
        openProfile();
        // The presenter's save takes the birth date boxed, so it may be null.
        Object presenter = ((ProfileFragment) current()).getPresenter();
        // saveProfile is private and takes the birth date as a boxed Long, so reflection lets the
        // test pass null, which the form cannot.
        Method save = presenter.getClass().getDeclaredMethod("saveProfile", String.class, Long.class, String.class);
        save.setAccessible(true);
        save.invoke(presenter, "Пётр", null, "Казань");
        waitFor(() -> Tv3App.currentProfile != null && "Пётр".equals(Tv3App.currentProfile.getName()));
        // After saving with no birth date, the stored profile still holds the date it had before.
        assertEquals(631152000000L, SharedPreferencesWorker.getInstance().getProfile().getBirthDate());
    }

    @Test
    public void cameraPhotoBecomesTheAvatarAndCanBeDeleted() throws Exception {
        openProfile();
        // Delete is disabled while the user has no avatar.
        assertFalse(avatarMenu().getMenu().findItem(R.id.photo_delete).isEnabled());
        takePhoto(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        waitFor(() -> Tv3App.currentProfile.getAvatar() != null);
        // The avatar is checked only by the prefix of the name the server returned after the
        // upload.
        assertTrue(Tv3App.currentProfile.getAvatar().startsWith("mh_up_1_"));

        PopupMenu menu = avatarMenu();
        assertTrue(menu.getMenu().findItem(R.id.photo_delete).isEnabled());
        choose(menu, R.id.photo_delete);
        waitFor(() -> Tv3App.currentProfile.getAvatar() == null);
    }

    @Test
    public void avatarChangedWhileNoProfileIsHeldLoadsTheProfile() throws Exception {
        openProfile();
        // As after a save whose reload failed.
        Tv3App.currentProfile = null;
        takePhoto(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        waitFor(() -> Tv3App.currentProfile != null && Tv3App.currentProfile.getAvatar() != null);
        assertFalse(loading());
    }

    @Test
    public void galleryPictureBecomesTheAvatar() throws Exception {
        openProfile();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        choose(avatarMenu(), R.id.photo_from_gallery);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AvatarPopup.REQUEST_IMAGE_GALLERY, pick.requestCode);
        // A gallery answers with a content URI.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content URI is registered with an input stream so the app can read the picked
        // picture through the ContentResolver.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        crop();
        waitFor(() -> Tv3App.currentProfile.getAvatar() != null);
    }

    @Test
    public void failedUploadShowsError() throws Exception {
        openProfile();
        // An empty picture makes the upload fail: the error alert shows and the avatar stays null.
        takePhoto(new byte[0]);
        waitFor(() -> "Ошибка при загрузке фото".equals(alertMessage()));
        assertNull(Tv3App.currentProfile.getAvatar());
    }
}
