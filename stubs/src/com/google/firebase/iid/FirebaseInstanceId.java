// Stand-in for Firebase Instance ID (a Google host service, not available here): the push token is a
// random id made once per install and kept in the app's SharedPreferences. When it is first made, the
// app's instance-id service is told (action INSTANCE_ID_EVENT), as the host does on a token refresh.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    public static final String PREFS = "firebase_stand_in";
    public static final String ACTION_TOKEN_REFRESH = "com.google.firebase.INSTANCE_ID_EVENT";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    private FirebaseInstanceId() {
    }

    public synchronized String getToken() {
        Context context = ActivityThread.currentApplication();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
            try {
                context.startService(new Intent(ACTION_TOKEN_REFRESH).setPackage(context.getPackageName()));
            } catch (RuntimeException e) {
                // no such service declared, or the app may not start services now: the token is kept anyway
            }
        }
        return token;
    }
}
