/*
 * Stands in for Firebase Analytics (com.google.firebase:firebase-analytics), which needs a Firebase
 * project configuration this app does not have. Events are written to the log and sent nowhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * One instance per process, like the library's; logEvent writes the event name and its
 * parameters to the log.
 */
public final class FirebaseAnalytics {

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored here; the library uses it to set up its instance on the first call.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + params);
    }

    /** Parameter names, with the library's values. */
    public static class Param {
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_LIST_NAME = "item_list_name";
        public static final String ITEM_NAME = "item_name";
    }

    /** Event names, with the library's values. */
    public static class Event {
        public static final String SELECT_ITEM = "select_item";
        public static final String VIEW_ITEM_LIST = "view_item_list";
    }
}
