/*
 * Sets app_open_ads_show_count to 2, calls AppOpenManager.onStart five times and reads back the
 * lines it logs under the tag AppOpenManager. The test collects the start counts logged with
 * isShow:true and counts the ad load errors, expecting counted starts to match every second start
 * and each of them to fail its ad load.
 */
package com.renravo.relaxradio.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renravo.relaxradio.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process starts are counted against app_open_ads_show_count; a counted start asks for an ad,
 * whose load fails with "no fill".
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Test
    public void everyNthStartLoadsAnAdAndTheNoFillIsHandled() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.singletonMap("app_open_ads_show_count", "2"));
        AppOpenManager manager = new AppOpenManager((App) RuntimeEnvironment.getApplication());
        // The log is cleared after construction, so only lines written by the onStart calls are
        // counted.
        ShadowLog.clear();

        for (int i = 0; i < 5; i++) {
            manager.onStart();
        }
        // Runs the main looper so the ad load callbacks, and their error logs, are delivered.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = new ArrayList<>();
        int failures = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenManager")) {
            if (item.msg.endsWith("isShow:true")) {
                // The regex keeps only the digits after "activityShowCount:"; for example,
                // "...activityShowCount:4 ...isShow:true" becomes "4".
                shown.add(item.msg.replaceAll(".*activityShowCount:(\\d+).*", "$1"));
            } else if (item.msg.startsWith("app open ad load error.")) {
                failures++;
            }
        }
        // With a count of 2, starts 2 and 4 of the five are shown, and each of those two triggers
        // one failed load.
        assertEquals(List.of("2", "4"), shown);
        assertEquals(2, failures);
    }
}
