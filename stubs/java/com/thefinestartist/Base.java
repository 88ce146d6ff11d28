// Stand-in for FinestWebView's utils (com.thefinestartist:utils): keeps the application context
// given to initialize(Context).
package com.thefinestartist;

import android.content.Context;

public class Base {
    private static Context context;

    public static void initialize(Context context) {
        Base.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
