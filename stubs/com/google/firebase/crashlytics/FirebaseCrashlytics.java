/*
 * Stands in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which needs a
 * Firebase project configuration this app does not have. What it gets is written to the log and
 * sent nowhere.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * One instance per process, like the library's.
 */
public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", "recordException", throwable);
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        // Only logged here; the library keeps this flag across launches.
        Log.i("FirebaseCrashlytics", "setCrashlyticsCollectionEnabled " + enabled);
    }
}
