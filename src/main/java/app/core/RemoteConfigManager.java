/*
 * Static wrapper around the Firebase Remote Config singleton, plus a check for Play services.
 * initRemoteConfig must run first: it stores the instance, sets a minimum fetch interval of 43200
 * s (12 h) and loads the in-app defaults. Every read method then gets a string from that shared
 * field through normalizeKey. checkPlayServices does not depend on the config and ends the given
 * activity when services are unavailable.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.renravo.relaxradio.R;

public class RemoteConfigManager {

    private static FirebaseRemoteConfig remoteConfig;

    public static void checkPlayServices(Context context, Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        // On any result other than SUCCESS, the user gets both the resolution dialog and a system
        // notification. Dismissing the dialog finishes the activity.
        if (result != ConnectionResult.SUCCESS) {
            Dialog dialog = googleAPI.getErrorDialog(activity, result, -1);
            dialog.setOnDismissListener(dialogInterface -> finishOnDismiss(activity, dialogInterface));
            dialog.show();

            googleAPI.showErrorNotification(context, result);
        }
    }

    private static void finishOnDismiss(Activity activity, DialogInterface dialogInterface) {
        activity.finish();
    }

    public static JsonElement parseJson(String key) {
        // Gson throws JsonSyntaxException when the stored value is not valid JSON.
        return JsonParser.parseString(getConfigValue(key));
    }

    public static String getConfigString(String key) {
        return remoteConfig.getString(normalizeKey(key));
    }

    public static String getConfigStringOrDefault(String key, String defaultValue) {
        // With an empty default, the remote value is returned as it is.
        if (defaultValue.isEmpty()) {
            return remoteConfig.getString(normalizeKey(key));
        }
        // Example: with the default "x" and a key whose remote value is empty, this returns "x".
        // Any non-empty remote value is returned instead.
        String value = remoteConfig.getString(normalizeKey(key));
        if (value.isEmpty()) {
            return defaultValue;
        } else {
            return value;
        }
    }

    /**
     * Keys pass through unchanged. Every read goes through this method, so any key mapping lives
     * in one place.
     */
    private static String normalizeKey(String key) {
        return key;
    }

    public static String getConfigValue(String key) {
        return remoteConfig.getString(normalizeKey(key));
    }

    public static void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(43200L)
                .build();
        // Both calls return tasks that are not awaited here.
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }
}
