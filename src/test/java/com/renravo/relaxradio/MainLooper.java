/*
 * Holds idleUntil, the tests' one way to wait: it alternates advancing the paused main looper's
 * clock with short real sleeps until a condition holds or 20 s of real time pass.
 */
package com.renravo.relaxradio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The tests' one wait. The app's work goes on in background threads (requests, the disk executor,
 * ExoPlayer) and comes back on the main looper, whose clock runs only when a test runs it.
 */
public final class MainLooper {

    /**
     * Runs the main looper 50 ms of its clock at a time, leaving the background threads 20 ms of
     * real time in between, until done holds; fails only after 20 s of real time, so that a slow
     * or loaded machine still gets there.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!done.getAsBoolean()) {
            // Checked before each round, so a condition that already holds returns at once without
            // advancing the looper.
            assertTrue("timed out", System.nanoTime() < deadline);
            // idleFor moves the looper's clock forward and runs everything due in that span,
            // including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
