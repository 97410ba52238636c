/*
 * Robolectric test of RemoteConfigManager.checkPlayServices with only the store package installed.
 * It expects an error dialog, one posted notification, and the activity finishing once the dialog
 * is dismissed.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Play services check on a device that has the Play Store but not Play services.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesCheckTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void missingPlayServicesShowErrorDialogAndNotification() {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // Registering a PackageInfo under that package name is enough for the shadow package
        // manager to report the package as installed.
        shadowOf(activity.getPackageManager()).installPackage(playStore);

        // The same activity is passed in both argument positions.
        RemoteConfigManager.checkPlayServices(activity, activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, shadowOf(activity.getSystemService(NotificationManager.class)).size());
        dialog.dismiss();
        // Dismiss handling goes through the main looper, so the looper is idled before the finish
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
