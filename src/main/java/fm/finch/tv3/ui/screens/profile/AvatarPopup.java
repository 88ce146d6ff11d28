/*
 * Popup menu for changing a profile avatar: take a camera photo, pick an image, or delete the
 * current one. The camera and gallery actions first check a runtime permission. When it is missing
 * and the context is an Activity, they request it and, once it is granted, call onMenuItemClick
 * again with the same item so the action reruns. Camera and picker results come back to the
 * hosting activity under REQUEST_IMAGE_CAPTURE and REQUEST_IMAGE_GALLERY. Deletion goes through
 * the ProfilePresenter of the ProfileFragment shown in the main frame.
 */
package fm.finch.tv3.ui.screens.profile;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import fm.finch.tv3.Navigator;
import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.MainActivity;
import fm.finch.tv3.ui.views.CustomAlert;
import fm.finch.tv3.utils.MediaUtils;
import fm.finch.tv3.utils.PermissionUtils;

import rx.Subscriber;

public class AvatarPopup extends PopupMenu implements PopupMenu.OnMenuItemClickListener {

    private static final String TAG = AvatarPopup.class.getSimpleName();

    /**
     * These codes, 12 for camera and 13 for gallery, come back to the activity's onActivityResult
     * with the result, so the two sources can be told apart there.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 12;
    public static final int REQUEST_IMAGE_GALLERY = 13;

    /**
     * Used both as a Context and, after casts, as the Activity that starts intents and hosts
     * permission requests.
     */
    private Context context;

    /**
     * Delegates to the two-argument constructor first, so the menu is already inflated. It then
     * disables the delete item when there is no photo. The null checks leave the menu unchanged if
     * the item is absent.
     */
    public AvatarPopup(Context context, View anchor, boolean hasPhoto) {
        this(context, anchor);

        Menu menu = getMenu();
        if (menu != null) {
            MenuItem deletePhoto = menu.findItem(R.id.photo_delete);
            if (deletePhoto != null) deletePhoto.setEnabled(hasPhoto);
        }
    }

    public AvatarPopup(Context context, View anchor) {
        super(context, anchor);
        init(context);
    }

    public AvatarPopup(Context context, View anchor, int gravity) {
        super(context, anchor, gravity);
        init(context);
    }

    /**
     * Every constructor calls this: it inflates avatar_edit_menu and routes item clicks back to
     * this object.
     */
    private void init(Context c) {
        this.context = c;

        inflate(R.menu.avatar_edit_menu);
        setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        // Returns false when a permission is missing or a delete cannot reach MainActivity, and
        // true in all other cases.
        switch (item.getItemId()) {
            case R.id.photo_from_camera:
                // Without camera permission the action is deferred. A request is made only if
                // context is an Activity, and this call returns false either way.
                if (!PermissionUtils.allowCamera(context)) {
                    if (context != null && context instanceof Activity) {
                        new RxPermissions((Activity) context)
                                .requestEach(Manifest.permission.CAMERA)
                                .subscribe(new Subscriber<Permission>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Permission permission) {
                                        // requestEach emits a Permission for CAMERA. If it is
                                        // granted, this method reruns and now passes the
                                        // permission check. A denial that can still show a
                                        // rationale offers a retry from the alert. One that cannot
                                        // offers the settings instead.
                                        if (permission.granted) {
                                            onMenuItemClick(item);
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            new CustomAlert.Builder().setTitle("Нет доступа к камере")
                                                    .setText("Для создания фото разрешите приложению использовать камеру")
                                                    .setHasPositiveButton(true)
                                                    .setPositiveText("OK")
                                                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            // Cancels the alert before retrying, and the retry
                                                            // asks for the permission again.
                                                            dialog.cancel();
                                                            onMenuItemClick(item);
                                                        }
                                                    })
                                                    .setCancelOntouchOutside(true)
                                                    .build(context)
                                                    .show();
                                        } else {
                                            new CustomAlert.Builder()
                                                    .setTitle("Нет доступа к камере")
                                                    .setText("Для создания фото разрешите приложению использовать камеру")
                                                    .setHasPositiveButton(true)
                                                    .setPositiveText("Настройки")
                                                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                            // Hands off to Navigator.openSettings; the action is
                                                            // not retried from here.
                                                            Navigator.getInstance().openSettings((Activity) context);
                                                        }
                                                    })
                                                    .setCancelOntouchOutside(true)
                                                    .build(context)
                                                    .show();
                                        }
                                    }
                                });
                    }
                    return false;
                } else {
                    try {
                        // The capture intent asks the camera app to write the photo to the file
                        // from MediaUtils.createImageFile, exposed as a content URI through the
                        // FileProvider authority.
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        Uri imageUri = FileProvider.getUriForFile(context, "ru.gpmrtv.tv3.life.provider", MediaUtils.createImageFile());
                        if (imageUri != null) {
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        }
                        // From Lollipop the write-grant flag alone covers the EXTRA_OUTPUT URI. On
                        // Jelly Bean to KitKat the URI is also put in ClipData so the flag applies
                        // to it. Below Jelly Bean no grant is added.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && imageUri != null) {
                            ClipData clip =
                                    ClipData.newUri(context.getContentResolver(),
                                            "Photo", imageUri);
                            takePictureIntent.setClipData(clip);
                            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        // Starts the camera only if some app can handle the intent; with no camera
                        // app nothing is started and no exception is raised here.
                        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
                            ((Activity) context).startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                        }
                    } catch (Exception e) {
                        // Any failure while building or starting the intent is printed, and only
                        // ActivityNotFoundException also shows a toast.
                        e.printStackTrace();
                        if (e instanceof ActivityNotFoundException)
                            Toast.makeText(context, "Не найдено приложения камеры", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            case R.id.photo_from_gallery:
                // Same deferred flow as the camera case, for READ_EXTERNAL_STORAGE.
                if (!PermissionUtils.allowReadStorage(context)) {
                    if (context != null && context instanceof Activity) {
                        new RxPermissions((Activity) context)
                                .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Subscriber<Permission>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Permission permission) {
                                        // A grant reruns this method for the gallery item, and the
                                        // two alerts mirror the camera ones, with retry or
                                        // settings.
                                        if (permission.granted) {
                                            onMenuItemClick(item);
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            new CustomAlert.Builder().setTitle("Нет доступа к галерее")
                                                    .setText("Для выбора фото разрешите приложению чтение файлов")
                                                    .setHasPositiveButton(true)
                                                    .setPositiveText("ОК")
                                                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                            onMenuItemClick(item);
                                                        }
                                                    })
                                                    .setCancelOntouchOutside(true)
                                                    .build(context)
                                                    .show();
                                        } else {
                                            new CustomAlert.Builder()
                                                    .setTitle("Нет доступа к галерее")
                                                    .setText("Для выбора фото разрешите приложению чтение файлов")
                                                    .setHasPositiveButton(true)
                                                    .setPositiveText("Настройки")
                                                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                            Navigator.getInstance().openSettings((Activity) context);
                                                        }
                                                    })
                                                    .setCancelOntouchOutside(true)
                                                    .build(context)
                                                    .show();
                                        }
                                    }
                                });
                    }
                    return false;
                } else {

                    try {
                        // GET_CONTENT for images is the chooser's main intent. A PICK from the
                        // media store is added through EXTRA_INITIAL_INTENTS, so apps answering
                        // either action appear in one chooser.
                        Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        getIntent.setType("image/*");

                        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        pickIntent.setType("image/*");

                        Intent chooserIntent = Intent.createChooser(getIntent, "Выбор изображения");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { pickIntent });

                        ((Activity) context).startActivityForResult(chooserIntent, REQUEST_IMAGE_GALLERY);
                    } catch (ActivityNotFoundException e) {
                        // Shows a toast when no app can take the chooser intent.
                        Toast.makeText(context, "Нет ни одного приложения для выбора изображений", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            case R.id.photo_delete:
                // Deletion needs MainActivity. It asks a presenter to delete the avatar only when
                // the fragment in main_frame is a ProfileFragment.
                if (context != null && context instanceof MainActivity) {
                    MainActivity activity = (MainActivity) context;
                    // Returns whatever fragment main_frame holds, or null when the frame is empty.
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
                    if (fragment != null && fragment instanceof ProfileFragment) {
                        ProfileFragment profileFragment = (ProfileFragment) fragment;
                        // The cast requires ProfileFragment's presenter to be a ProfilePresenter.
                        ProfilePresenter presenter = (ProfilePresenter) profileFragment.getPresenter();
                        presenter.deleteAvatar();
                    }
                    // True is returned whenever the context is MainActivity, even when no
                    // ProfileFragment was found and nothing was deleted.
                    return true;
                } else return false;
            default:
                // Any other item is reported as handled.
                return true;
        }
    }
}
