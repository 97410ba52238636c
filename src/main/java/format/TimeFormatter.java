/*
 * Turns a millisecond count into zero-padded clock text, adding an hours field only when at least
 * one full hour is present.
 */
package format;

import java.util.Locale;

/**
 * Formats a playback time for the player views.
 */
public class TimeFormatter {

    /**
     * For example, 90000 ms gives "01:30" and 3725000 ms gives "01:02:05".
     */
    public static String formatTime(long millis) {
        // Integer division drops leftover milliseconds, so 1999 ms shows as "00:01".
        long seconds = millis / 1000;
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0)
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
