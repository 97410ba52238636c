/*
 * Feeds notice settings to FirebaseRemoteConfig as defaults and checks which dialogs
 * NoticeDialog.showNoticeIfNeeded opens on a bare Activity. configure builds the notice JSON with
 * notice number 7, a message and the chosen action, and sets the version code that the app
 * compares against its own. Dialogs are counted through Robolectric's list of shown dialogs. In
 * these tests the method returns true only for a force update.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The notice, recommend-update and force-update dialogs, driven by remote-config values.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * action selects the kind of dialog (notice, recommend_update or force_update); versionCode is
     * passed as a string, like the other values.
     */
    private static void configure(String action, String versionCode) {
        Map<String, Object> values = new HashMap<>();
        values.put("notice_enable", "true");
        values.put("notice_json", "{\"notice_no\":\"7\",\"title\":\"Maintenance\","
                + "\"message\":\"Back soon\",\"action\":\"" + action + "\"}");
        values.put("app_version_code", versionCode);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
    }

    private static int shownDialogs() {
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void noticeShowsUntilDontShowAgainIsPressed() {
        configure("notice", "33");
        assertFalse(NoticeDialog.showNoticeIfNeeded(activity));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Back soon",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The negative button is the "don't show again" choice; once the looper runs, the
        // preference keyed by notice number 7 is false.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getSharedPreferences("pref_show_notice", Context.MODE_PRIVATE)
                .getBoolean("notice_no_7", true));

        NoticeDialog.showNoticeIfNeeded(activity);
        // The count is still one, so the second call opened no dialog for a notice already
        // dismissed.
        assertEquals(1, shownDialogs());
    }

    @Test
    public void updateDialogsAppearOnlyForANewerVersionCode() {
        configure("recommend_update", "33");
        NoticeDialog.showNoticeIfNeeded(activity);
        // Version code 33 is expected not to be newer than the app's own, so no update dialog
        // opens; with 34 one does.
        assertEquals(0, shownDialogs());

        configure("recommend_update", "34");
        assertFalse(NoticeDialog.showNoticeIfNeeded(activity));
        assertEquals(1, shownDialogs());

        configure("force_update", "34");
        assertTrue(NoticeDialog.showNoticeIfNeeded(activity));
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(2, shownDialogs());
        // A forced update cannot be dismissed by back or an outside tap.
        assertFalse(shadowOf(forced).isCancelable());
    }
}
