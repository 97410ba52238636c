package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
 * The Play services check answers from whether com.google.android.gms is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesCheckTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void missingPlayServicesShowErrorDialogAndNotification() {
        RemoteConfigManager.checkPlayServices(activity, activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, shadowOf(activity.getSystemService(NotificationManager.class)).size());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installedPlayServicesShowNothing() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(gms);

        RemoteConfigManager.checkPlayServices(activity, activity);

        assertNull(ShadowDialog.getLatestDialog());
    }
}
