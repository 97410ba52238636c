/*
 * Stands in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging), which
 * needs a Firebase project configuration this app does not have. Nothing connects to a push
 * server; a message is whatever intent is delivered to the service.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Turns each delivered intent's extras into a RemoteMessage for onMessageReceived, then stops
 * for that start. No registration token is ever issued, so onNewToken is not called here.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // This runs on the main thread here, while the library calls onMessageReceived on a
            // background thread.
            onMessageReceived(new RemoteMessage(extras == null ? new Bundle() : extras));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
