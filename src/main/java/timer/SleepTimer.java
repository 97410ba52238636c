/*
 * Runs one countdown at a time by posting a Runnable to a main-looper Handler once a second.
 * Start, each tick, cancel and finish are reported to whichever listener is set at that moment.
 * The ticks run on the main thread, and the fields have no locking.
 */
package timer;

import android.os.Handler;
import android.os.Looper;

/**
 * The one sleep timer of the app. It counts down in one-second ticks on the main looper and
 * reports to the last listener set.
 */
public class SleepTimer {
    private static SleepTimer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SleepTimerListener listener;
    private int remainingSeconds;
    private boolean running;

    /**
     * Each tick reports the seconds left; the tick that reaches 0 also finishes the timer.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The clamp makes a start with 0 or a negative count finish on the first tick instead
            // of counting below zero; startTimer(3) reports 2, 1 and 0, then finished, about three
            // seconds after start.
            remainingSeconds = Math.max(remainingSeconds - 1, 0);
            if (listener != null)
                listener.onTimerTick(remainingSeconds);
            if (remainingSeconds > 0) {
                handler.postDelayed(this, 1000);
            } else {
                running = false;
                if (listener != null)
                    listener.onTimerFinished();
            }
        }
    };

    public static synchronized SleepTimer getInstance() {
        if (instance == null)
            instance = new SleepTimer();
        return instance;
    }

    public void setListener(SleepTimerListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    /**
     * Starts over from the given number of seconds, dropping a countdown already running.
     */
    public void startTimer(int seconds) {
        // Removing the pending tick first keeps a restart from leaving two tick chains running.
        handler.removeCallbacks(tick);
        remainingSeconds = seconds;
        running = true;
        if (listener != null)
            listener.onTimerStarted(seconds);
        handler.postDelayed(tick, 1000);
    }

    public void stopTimer() {
        // Reports cancelled even when nothing is running, and leaves remainingSeconds at its last
        // value.
        handler.removeCallbacks(tick);
        running = false;
        if (listener != null)
            listener.onTimerCancelled();
    }
}
