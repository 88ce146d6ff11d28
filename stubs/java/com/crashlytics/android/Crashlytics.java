// Stand-in for Crashlytics (com.crashlytics.sdk.android), which no registry here serves: logs the
// exception instead of reporting it.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }
}
