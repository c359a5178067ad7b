// Stand-in for Firebase Cloud Messaging (a Google host service, not available here): topic
// subscriptions are recorded in the app's SharedPreferences (file firebase_stand_in, key "topics").
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    private FirebaseMessaging() {
    }

    public synchronized void subscribeToTopic(String topic) {
        SharedPreferences prefs = ActivityThread.currentApplication()
                .getSharedPreferences(FirebaseInstanceId.PREFS, Context.MODE_PRIVATE);
        Set<String> topics = new HashSet<>(prefs.getStringSet("topics", new HashSet<>()));
        topics.add(topic);
        prefs.edit().putStringSet("topics", topics).apply();
    }
}
