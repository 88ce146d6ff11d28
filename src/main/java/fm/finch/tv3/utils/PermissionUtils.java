/*
 * Reports whether runtime permissions for camera, storage reading, fine location and SMS are held,
 * and offers API-level checks. Every allow method returns true below Android M, where grants
 * happen at install time. On M or later, each returns false when the context is null.
 */
package fm.finch.tv3.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    /**
     * True only on exactly API 19, not on later versions.
     */
    public static boolean isKitkat() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    public static boolean isLollipop21() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Runtime permission checks exist from API 23 (M) onward.
     */
    private static boolean needPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean allowCamera(Context context) {
        if (!needPermissions()) {
            return true;
        }

        if (context == null) {
            return false;
        }

        // The result is compared against PERMISSION_GRANTED, so a denied permission and a
        // never-requested one both give false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;

    }

    public static boolean allowReadStorage(Context context) {
        if (!needPermissions()) {
            return true;
        }

        if (context == null) {
            return false;
        }

        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean allowFineLocation(Context context) {
        if (!needPermissions()) {
            return true;
        }

        if (context == null) {
            return false;
        }

        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both reading and receiving SMS must be granted; either one alone returns false.
     */
    public static boolean allowReadSMS(Context context) {
        if (!needPermissions()) {
            return true;
        }
        if (context == null) {
            return false;
        }

        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS)
                == PackageManager.PERMISSION_GRANTED;
    }
}
