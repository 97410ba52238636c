/*
 * Static helpers that log track events through AnalyticsTracker. Each builds a bundle holding the
 * track id as a decimal string and a status taken from the enum constant's name.
 */
package com.renravo.relaxradio.analytics;

import android.content.Context;

import tracking.AnalyticsTracker;
import tracking.EventBundle;

public class AnalyticsEvents {

    /**
     * Logs the event "favorites"; for example, track 42 with ADDED sends track_id "42" and
     * favorites_status "ADDED".
     */
    public static void logFavoritesStatus(Context context, int trackId,
                                         FavoritesStatus favoritesStatus) {
        EventBundle bundle = new EventBundle();
        bundle.put("track_id", Integer.toString(trackId));
        bundle.put("favorites_status", favoritesStatus.name());
        AnalyticsTracker.getInstance(context).logEvent("favorites", bundle);
    }

    /**
     * Logs the event "play_info", with the constant name under play_status.
     */
    public static void logPlayStatus(Context context, int trackId,
                                         PlayStatus playStatus) {
        EventBundle bundle = new EventBundle();
        bundle.put("track_id", Integer.toString(trackId));
        bundle.put("play_status", playStatus.name());
        AnalyticsTracker.getInstance(context).logEvent("play_info", bundle);
    }

    /**
     * The constant names are sent as logged values, so renaming one changes the recorded data.
     */
    public enum FavoritesStatus {
        ADDED,
        REMOVED
    }

    public enum PlayStatus {
        ONE_VERSE,
        COMPLETE
    }


}
