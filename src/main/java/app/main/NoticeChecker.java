/*
 * Reports whether the stored disabled-notice id contains the character "1", so "1" or "21" gives
 * true and the empty default gives false.
 */
package app.main;

import androidx.appcompat.app.AppCompatActivity;

import app.fragment.HomeFragment;

import app.core.PreferenceHelper;

public class NoticeChecker {

    public static boolean checkNoticeDisabled(AppCompatActivity activity, HomeFragment fragment) {
        String disabledNoticeId = PreferenceHelper.getString("notice_disabled_id", "");
        return disabledNoticeId.contains("1");
    }
}
