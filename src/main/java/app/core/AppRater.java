/*
 * Decides when to ask the user for an app review and records each outcome in the private
 * "apprater" preferences. showRateDialogIfNeeded counts launches, stores the first-launch time and
 * reads both thresholds from remote config. Once the thresholds are met it calls
 * requestInAppReview, which starts the Play in-app review flow. The app's own three-button dialog
 * appears only if starting that flow throws. Either PREF_RATE_DONTSHOW or PREF_RATE_CLICKED, set
 * by the review flow or by the dialog, makes every later call skip all of this work.
 */
package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.renravo.relaxradio.R;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.gms.tasks.Task;

public class AppRater {

    /**
     * These fallback thresholds apply until remote config yields integers that parse. Because they
     * are static, a successful parse replaces them for the rest of the process.
     */
    private static int daysUntilPrompt = 3;
    private static int launchesUntilPrompt = 5;

    public static void showRateDialogIfNeeded(final Activity activity) {

        SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        boolean isRateDontShow = prefs.getBoolean("PREF_RATE_DONTSHOW", false);
        boolean isRateClicked = prefs.getBoolean("PREF_RATE_CLICKED", false);
        Log.d("AppRater", "PREF_RATE_DONTSHOW:" + isRateDontShow + " PREF_RATE_CLICKED:" + isRateClicked);
        // Once either flag is set, nothing is updated any more, not even the launch counter.
        if (!isRateDontShow && !isRateClicked) {
            SharedPreferences.Editor editor = prefs.edit();

            // Increment launch counter
            long launchCount = prefs.getLong("PREF_LAUNCH_COUNT", 0) + 1;
            editor.putLong("PREF_LAUNCH_COUNT", launchCount);
            Log.d("AppRater", "PREF_LAUNCH_COUNT:" + launchCount);

            // Get date of first launch
            Long firstLaunchDate = prefs.getLong("PREF_DATE_FIRST_LAUNCHED", 0);
            // A stored zero means no first launch has been recorded yet, so the time of this call
            // becomes the start of the waiting period.
            if (firstLaunchDate == 0) {
                firstLaunchDate = System.currentTimeMillis();
                editor.putLong("PREF_DATE_FIRST_LAUNCHED", firstLaunchDate);
            }
            // Wait at least n days before opening
            long pressRemindLater = prefs.getLong("PREF_DATE_REMINDER_PRESSED", 0);

            // The commit happens before any prompt, so the counter advances even if the review
            // request fails later. The prompt handlers reuse this same editor.
            editor.commit();

            // If the days value does not parse, for example when it is an empty string, the
            // launches value is not read either. In that case both thresholds keep their previous
            // values.
            try {
                daysUntilPrompt = Integer.parseInt(RemoteConfigManager.getConfigString("app_review_days_until_prompt"));
                launchesUntilPrompt = Integer.parseInt(RemoteConfigManager.getConfigString("app_review_launches_until_prompt"));
            } catch (NumberFormatException ex) {
                logException(ex);
            }

            // Example with 5 launches and 3 days: the prompt is considered from the fifth call
            // onward, and only once 3 * 86,400,000 = 259,200,000 ms have passed since the first
            // launch.
            if (launchCount >= launchesUntilPrompt && (System.currentTimeMillis() >= firstLaunchDate + (daysUntilPrompt * 24 * 60 * 60 * 1000L))) {

                // After a remind-later press, the same day count is measured again, this time
                // starting from that press.
                if (pressRemindLater == 0) {
                    requestInAppReview(activity, editor);
                } else if (System.currentTimeMillis() >= pressRemindLater + (daysUntilPrompt * 24 * 60 * 60 * 1000L)) {
                    requestInAppReview(activity, editor);
                }
            }

        }
    }

    private static void logException(Exception ex) {
        Log.d("AppRater", ex.getMessage());
    }

    /**
     * This runs when the flow completes, whatever the task's result, because that result is not
     * inspected. Setting the flag stops all later prompting.
     */
    private static void suppressFutureRatings(SharedPreferences.Editor editor, Task<Void> task) {
        if (editor != null) {
            editor.putBoolean("PREF_RATE_DONTSHOW", true);
            editor.commit();
        }
    }

    private static void onReviewInfoReady(ReviewManager manager, Activity activity, SharedPreferences.Editor editor, Task<ReviewInfo> request) {
        Log.d("AppRater", "addOnCompleteListener:" + request.isSuccessful());
        // A failed review-info request is only logged by the caller's listeners, and no fallback
        // dialog is shown in that case.
        if (request.isSuccessful()) {
            ReviewInfo reviewInfo = request.getResult();
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            flow.addOnFailureListener(e -> logException(e));
            flow.addOnCompleteListener(result -> suppressFutureRatings(editor, result));
        }
    }

    private static void onRateNowClicked(Activity activity, SharedPreferences.Editor editor, DialogInterface dialog, int which) {
        // Tries the Play Store app first. When no activity handles the market URI, it opens the
        // store web page instead.
        try {
            activity.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.player")));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.player")));
        }
        if (editor != null) {
            editor.putBoolean("PREF_RATE_CLICKED", true);
            editor.commit();
        }
        editor.putBoolean("", true);
        dialog.dismiss();
    }

    private static void onNoThanksClicked(SharedPreferences.Editor editor, DialogInterface dialog, int which) {
        if (editor != null) {
            editor.putBoolean("PREF_RATE_DONTSHOW", true);
            editor.commit();
        }
        dialog.dismiss();
    }

    private static void onRemindLaterClicked(SharedPreferences.Editor editor, DialogInterface dialog, int which) {
        if (editor != null) {
            // Storing the current time restarts the day wait in showRateDialogIfNeeded. The launch
            // count is not cleared.
            editor.putLong("PREF_DATE_REMINDER_PRESSED", System.currentTimeMillis());
            editor.commit();
        }
        dialog.dismiss();
    }

    public static void requestInAppReview(final Activity activity, final SharedPreferences.Editor editor) {

        // Only exceptions thrown right away while creating the manager or requesting the flow
        // reach the fallback dialog. Failures that happen later arrive through the task instead.
        try {
            Log.d("AppRater", "requestInAppReview");
            ReviewManager manager = ReviewManagerFactory.create(activity);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> onReviewInfoReady(manager, activity, editor, task));
        } catch (Exception ex) {
            logException(ex);
            showRatingDialog(activity, editor);
        }

    }

    public static void showRatingDialog(final Activity activity, final SharedPreferences.Editor editor) {

        // The dialog is not cancelable, so it closes only through one of its three buttons. Each
        // button writes its choice through the shared editor.
        new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle(R.string.dialog_appreview_title)
                .setMessage(R.string.dialog_appreview_msg)
                .setPositiveButton(R.string.dialog_appreview_confirm, (dialog, which) -> onRateNowClicked(activity, editor, dialog, which))
                .setNegativeButton(R.string.dialog_appreview_cancel, (dialog, which) -> onNoThanksClicked(editor, dialog, which))
                .setNeutralButton(R.string.dialog_appreview_later, (dialog, which) -> onRemindLaterClicked(editor, dialog, which))
                .setCancelable(false)
                .show();
    }

}
