/*
 * Callbacks that SleepTimer makes on start, on each tick, on stop and when the count reaches zero.
 */
package timer;

/**
 * Receives the sleep timer's events on the main thread; times are remaining seconds.
 */
public interface SleepTimerListener {
    void onTimerStarted(int remainingSeconds);

    void onTimerTick(int remainingSeconds);

    void onTimerCancelled();

    void onTimerFinished();
}
