/*
 * Provides a random UUID that identifies this installation. It is generated once, persisted in its
 * own preferences file and cached in a static field for later calls. The class also offers a check
 * for Huawei devices on API 21 or 22.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

public class InstallationIdentifier {
    private static String installationId;

    /**
     * The method is synchronized so that two first calls cannot generate and store different ids.
     * The commit writes the new id to disk before it is returned.
     */
    public synchronized static String getInstallationId(Context context) {
        if (installationId == null) {
            SharedPreferences preferences = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
            installationId = preferences.getString("PREF_UNIQUE_ID", null);
            if (installationId == null) {
                installationId = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("PREF_UNIQUE_ID", installationId);
                editor.commit();
            }
        }
        return installationId;
    }

    public static boolean isLegacyHuaweiDevice() {
        return (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)
                && Build.MANUFACTURER.equalsIgnoreCase("HUAWEI");
    }
}
