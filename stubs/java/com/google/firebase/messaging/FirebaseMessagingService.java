// Stand-in for Firebase Cloud Messaging's service base (com.google.firebase:firebase-messaging):
// a plain Service; a message reaches the app only when code hands a RemoteMessage to
// onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
