/*
 * Shows a notice driven by remote config. When notice_enable is "true", the notice_json object
 * supplies a number, title, message and action. An action containing force_update shows an update
 * dialog that cannot be cancelled, recommend_update shows an update dialog with an opt-out, and
 * any other action shows a plain notice with an opt-out. Both update dialogs appear only when the
 * config's app_version_code exceeds the fixed code in isUpdateNeeded. Opting out stores false
 * under notice_no_<number> in the pref_show_notice preferences, which hides that notice number
 * from then on.
 */
package app.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.renravo.relaxradio.R;

import app.core.RemoteConfigManager;

public class NoticeDialog {

    public static boolean showNoticeIfNeeded(Context context) {
        String enabled = RemoteConfigManager.getConfigString("notice_enable");
        // Only the exact lower-case string "true" turns notices on.
        if (enabled.equals("true")) {
            JsonElement notice = RemoteConfigManager.parseJson("notice_json");
            // None of the four fields is checked for presence before it is read, so a notice_json
            // missing any of them throws before any dialog appears.
            String noticeNo = notice.getAsJsonObject().get("notice_no").getAsString();
            String title = notice.getAsJsonObject().get("title").getAsString();
            String message = notice.getAsJsonObject().get("message").getAsString();
            String action = notice.getAsJsonObject().get("action").getAsString();

            // Unlike the equals test below, contains also matches any action that merely includes
            // force_update as a substring.
            if (action.contains("force_update")) {
                showForceUpdateDialog(context, title, message);
                // Only this branch returns true, even when isUpdateNeeded suppresses the dialog;
                // the other two branches fall through to false.
                return true;
            }
            else if (action.equals("recommend_update")) {
                showRecommendUpdateDialog(context, noticeNo, title, message);
                return false;
            }
            else {
                showNoticeDialog(context, noticeNo, title, message);
            }
        }

        return false;
    }

    private static boolean isUpdateNeeded() {
        Integer currentVersionCode = 33;
        Integer latestVersionCode = 1;
        String configValue = RemoteConfigManager.getConfigString("app_version_code");
        // An empty config value keeps the default of 1, which is below the fixed current code, so
        // no update is needed. A non-numeric value makes parseInt throw NumberFormatException.
        if (!configValue.isEmpty())
            latestVersionCode = Integer.parseInt(configValue);

        // Example: a config value of "40" gives 33 < 40, which is true, while "33" gives false.
        return (currentVersionCode < latestVersionCode);
    }

    private static void openStore(Context context, View view) {
        String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private static void setUpdateButtonListener(AlertDialog alertDialog, Context context, DialogInterface dialogInterface) {
        // Override default action (dismiss dialog) from alert dialog builder
        Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(view -> openStore(context, view));
    }

    private static void onUpdateClicked(Context context, DialogInterface dialog, int which) {
        String appPackageName = context.getPackageName();
        try {
            // This uses the same store fallback as openStore, but here it serves the
            // recommend-update button, which still dismisses its dialog as usual.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private static void disableNoticeForever(SharedPreferences preferences, String noticeNo, DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = preferences.edit();
        // Writing false marks this notice number as declined. Both opt-out dialogs read the key
        // with a default of true, so any number never written is shown.
        editor.putBoolean("notice_no_" + noticeNo, false);
        editor.commit();
    }

    private static void onOkClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void disableNoticeOnNegative(SharedPreferences preferences, String noticeNo, DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("notice_no_" + noticeNo, false);
        editor.commit();
    }

    private static void showForceUpdateDialog(Context context, String title, String message) {
        if (!isUpdateNeeded())
            return;

        // Because the dialog cannot be cancelled, the back key and taps outside it leave it open,
        // and only the update button responds.
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogTheme))
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.label_update, null)
                .create();
        // getButton returns the positive button only once the dialog is shown, so the listener is
        // installed from the show callback. This keeps the dialog open after a tap.
        alertDialog.setOnShowListener(dialog -> setUpdateButtonListener(alertDialog, context, dialog));
        alertDialog.show();
    }

    private static void showRecommendUpdateDialog(Context context, String noticeNo, String title, String message) {
        if (!isUpdateNeeded())
            return;

        SharedPreferences preferences = context.getSharedPreferences("pref_show_notice", Context.MODE_PRIVATE);
        boolean dialogStatus = preferences.getBoolean("notice_no_" + noticeNo, true);

        if (!dialogStatus) {
            return;
        }

        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogTheme))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.label_update, (dialog, which) -> onUpdateClicked(context, dialog, which))
                .setNegativeButton(R.string.btn_disable_dialog, (dialog, which) -> disableNoticeForever(preferences, noticeNo, dialog, which))
                .show();
    }

    private static void showNoticeDialog(Context context, String noticeNo, String title, String message) {
        SharedPreferences preferences = context.getSharedPreferences("pref_show_notice", Context.MODE_PRIVATE);
        boolean dialogStatus = preferences.getBoolean("notice_no_" + noticeNo, true);

        if (!dialogStatus) {
            return;
        }

        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogTheme))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> onOkClicked(dialog, which))
                .setNegativeButton(R.string.btn_disable_dialog, (dialog, which) -> disableNoticeOnNegative(preferences, noticeNo, dialog, which))
                .show();
    }
}
