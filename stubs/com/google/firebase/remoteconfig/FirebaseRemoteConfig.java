/*
 * Stands in for Firebase Remote Config (com.google.firebase:firebase-config), which needs a
 * Firebase project configuration this app does not have. Nothing is fetched: the values are the
 * in-app defaults, read from the XML resource the app hands to setDefaultsAsync.
 */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance per process, like the library's. getString answers from the defaults last set, and
 * with "" for a key they do not hold, as the library does. Like the library, it reaches the
 * application's resources without being handed a context.
 */
public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private Map<String, Object> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public String getString(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Settings only govern fetching, and nothing is fetched here.
     */
    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        Log.i("FirebaseRemoteConfig", "minimum fetch interval "
                + settings.getMinimumFetchIntervalInSeconds() + " s; nothing is fetched");
    }

    /**
     * Reads a defaults resource in the library's format:
     * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}. The
     * defaults are in place when this returns.
     */
    public void setDefaultsAsync(int resourceId) {
        // This runs at once and returns nothing here, where the library returns a Task that
        // completes later.
        Map<String, Object> map = new HashMap<>();
        try (XmlResourceParser parser =
                     ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                 event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("entry")) {
                        map.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A resource that cannot be parsed leaves the earlier defaults in place here; the
            // library goes on with the entries it read before the error.
            Log.e("FirebaseRemoteConfig", "cannot read the defaults resource", e);
            return;
        }
        setDefaultsAsync(map);
    }

    /**
     * Replaces all defaults, as the library does.
     */
    public void setDefaultsAsync(Map<String, Object> map) {
        defaults = new HashMap<>(map);
    }
}
