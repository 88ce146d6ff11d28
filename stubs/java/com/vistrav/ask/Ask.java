// Stand-in for Ask (com.vistrav:ask): go() reports the permissions as granted or denied from the
// system's checkSelfPermission, without showing the system's request dialog or the rationales.
package com.vistrav.ask;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * go() reports synchronously inside the call and requests nothing, so a permission not yet held
 * always comes back denied; an empty permission list calls only grantedAll, and with no callback
 * set nothing is reported.
 */
public class Ask {
    private final Activity activity;
    private String[] permissions = new String[0];
    private Permission callback;

    private Ask(Activity activity) {
        this.activity = activity;
    }

    public static Ask on(Activity activity) {
        return new Ask(activity);
    }

    public Ask forPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Ask withRationales(String... rationales) {
        return this;
    }

    public Ask when(Permission callback) {
        this.callback = callback;
        return this;
    }

    public void go() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String name : permissions) {
            (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED ? granted : denied).add(name);
        }
        if (callback == null) return;
        if (!granted.isEmpty()) callback.granted(granted);
        if (!denied.isEmpty()) callback.denied(denied);
        else callback.grantedAll();
    }

    public interface Permission {
        void granted(List<String> permissions);

        void denied(List<String> permissions);

        void grantedAll();
    }
}
