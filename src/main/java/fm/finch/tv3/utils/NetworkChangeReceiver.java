package fm.finch.tv3.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for connectivity changes: tells whether the device is now connected or not.
 */
public abstract class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            onConnected();
        } else {
            onDisconnected();
        }
    }

    public abstract void onConnected();

    public abstract void onDisconnected();
}
