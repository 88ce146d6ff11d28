/*
 * Answers API-level and location questions: whether the device runs Lollipop or newer, whether
 * fine location is granted, whether a rationale should be shown, and whether the GPS provider is
 * on. The permission and GPS checks fall back to Base.getContext() when given a null context.
 */
package fm.finch.tv3.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.thefinestartist.Base;

public class LollipopUtils {
    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Below Android M, permissions are granted at install time, so the check is skipped and true
     * is returned.
     */
    public static boolean checkIfLocationPermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context == null ? Base.getContext() : context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    public static boolean checkIfUserDisableLocationPermission(Activity context) {
        // Returns true below M or when the system reports that a rationale should be shown;
        // otherwise it returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
            return true;
        return false;
    }

    public static boolean checkIfGPSisEnabled(Context context) {
        LocationManager locationManager = (LocationManager) (context == null ? Base.getContext() : context).getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
