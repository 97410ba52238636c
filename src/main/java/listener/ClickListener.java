/*
 * Debounces clicks so that the wrapped listener runs only for a click at least one interval after
 * the last click it passed on, timed with the elapsed-realtime clock.
 */
package listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Wraps a click listener and drops a click that comes within {@link #MIN_INTERVAL_MS} of the last
 * one it passed on, so a double tap runs the action once.
 */
public class ClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 1000;
    private final View.OnClickListener listener;
    // Starts one interval in the past, so the first click always passes.
    private long lastClickTime = -MIN_INTERVAL_MS;

    public ClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime counts from boot and does not move with wall-clock changes, so a time
        // setting can't open or close the gap.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) return;
        // Only passed clicks reset the time, so taps 600 ms apart pass every second tap: 0 passes,
        // 600 drops, 1200 passes.
        lastClickTime = now;
        listener.onClick(v);
    }
}
