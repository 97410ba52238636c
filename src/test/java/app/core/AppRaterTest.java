/*
 * Robolectric tests that run AppRater on a built activity and read its counters from the apprater
 * shared preferences. A helper counts four launches and backdates the first launch, so the next
 * call crosses both thresholds. Each test then checks what happens when the review flow fails in
 * one of two ways.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rate prompt counts launches and asks for a review once enough launches and days have
 * passed (defaults: 5 launches, 3 days).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    /**
     * Field initializers run per test instance, so each test gets a new activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);

    /** Four launches counted, the first one four days ago. */
    private void launchFourTimesOverFourDays() {
        for (int i = 0; i < 4; i++) {
            AppRater.showRateDialogIfNeeded(activity);
        }
        // Confirms that each call counted one launch before the date is changed.
        assertEquals(4, prefs.getLong("PREF_LAUNCH_COUNT", 0));
        // 4 days is 345,600,000 ms, past the 3-day default. commit writes synchronously, so
        // AppRater sees the new value on its next call.
        prefs.edit().putLong("PREF_DATE_FIRST_LAUNCHED",
                System.currentTimeMillis() - 4 * 24 * 60 * 60 * 1000L).commit();
    }

    @Test
    public void failedReviewRequestLeavesThePromptForALaterLaunch() {
        launchFourTimesOverFourDays();
        // There is no Play Store here, so the review library's request fails.
        AppRater.showRateDialogIfNeeded(activity);
        shadowOf(Looper.getMainLooper()).idle();

        // The fifth launch is counted even though the request failed.
        assertEquals(5, prefs.getLong("PREF_LAUNCH_COUNT", 0));
        // A failed request shows no dialog of AppRater's own, and don't-show stays false, so a
        // later launch may ask again.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(prefs.getBoolean("PREF_RATE_DONTSHOW", false));
    }

    /**
     * The shadow makes ReviewManagerFactory.create throw, and instrumentedPackages lets
     * Robolectric apply a shadow to that library's classes.
     */
    @Test
    @Config(shadows = AppRaterTest.ThrowingReviewManagerFactory.class,
            instrumentedPackages = "com.google.android.play.core.review")
    public void throwingReviewFlowFallsBackToOwnDialog() {
        launchFourTimesOverFourDays();
        AppRater.showRateDialogIfNeeded(activity);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing the negative button sets don't-show.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("PREF_RATE_DONTSHOW", false));

        AppRater.showRateDialogIfNeeded(activity);
        // Once don't-show is set, a launch is no longer counted, so the count stays 5.
        assertEquals(5, prefs.getLong("PREF_LAUNCH_COUNT", 0));
    }

    @Implements(ReviewManagerFactory.class)
    public static class ThrowingReviewManagerFactory {
        @Implementation
        protected static ReviewManager create(Context context) {
            throw new IllegalStateException("review service unavailable");
        }
    }
}
