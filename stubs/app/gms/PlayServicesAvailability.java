/*
 * Stands in for Google Play services' GoogleApiAvailability (com.google.android.gms:play-services-base),
 * under the name the app uses. It answers from whether the Play services package is installed on
 * the host; it cannot check that package's version or signature.
 */
package app.gms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Results are the library's codes: 0 (SUCCESS) when com.google.android.gms is installed,
 * 1 (SERVICE_MISSING) when it is not.
 */
public final class PlayServicesAvailability {

    private static final int SUCCESS = 0;
    private static final int SERVICE_MISSING = 1;

    private static final String PACKAGE = "com.google.android.gms";
    private static final String CHANNEL_ID = "play_services";
    private static final int NOTIFICATION_ID = 1;
    private static final String TITLE = "Google Play services missing";
    private static final String MESSAGE = "This app needs Google Play services, which are not installed.";

    private static final PlayServicesAvailability instance = new PlayServicesAvailability();

    private PlayServicesAvailability() {
    }

    public static PlayServicesAvailability getInstance() {
        return instance;
    }

    public int checkAvailability(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }

    /**
     * The request code is for the library's install flow, which has no counterpart here.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setTitle(TITLE)
                .setMessage(MESSAGE)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void showErrorNotification(Context context, int errorCode) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Google Play services",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(TITLE)
                .setContentText(MESSAGE)
                .setAutoCancel(true)
                .build());
    }
}
