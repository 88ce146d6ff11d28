// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid): the token is one this
// stand-in makes once for the install and keeps in its own SharedPreferences file.
package com.google.firebase.iid;

import android.content.SharedPreferences;

import com.thefinestartist.Base;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        SharedPreferences prefs = Base.getContext().getSharedPreferences("firebase_iid", 0);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
