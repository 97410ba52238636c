/*
 * Checks that MainThreadScheduler.getMainScheduler runs its work on Android's main looper. First,
 * a value produced on an io thread is observed on the main thread. Then a worker's immediate task,
 * a delayed task of the same worker and a direct task that is disposed at once are run through
 * Robolectric's paused looper, to show which of them ever run.
 */
package app.scheduler;

import static com.renravo.relaxradio.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class MainThreadSchedulerTest {

    @Test
    public void deliversOnTheMainLooperAndDropsDisposedWork() throws Exception {
        List<String> seen = new ArrayList<>();
        Observable.just("loaded")
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.getMainScheduler())
                .subscribe(value ->
                        seen.add(value + (Looper.myLooper() == Looper.getMainLooper())));
        // The value reaches the main looper's queue from the io thread and runs when it loops.
        idleUntil(() -> !seen.isEmpty());
        assertEquals("loadedtrue", seen.get(0));

        Scheduler.Worker worker = MainThreadScheduler.getMainScheduler().createWorker();
        worker.schedule(() -> seen.add("delayed"), 1, TimeUnit.SECONDS);
        worker.schedule(() -> seen.add("first"));
        // Disposed before the looper runs, so it must never run.
        MainThreadScheduler.getMainScheduler().scheduleDirect(() -> seen.add("direct")).dispose();
        // idle runs only what is due now, which is "first"; the task one second ahead stays
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
        worker.dispose();
        // The worker's delayed run is dropped with it; a disposed direct run never ran.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // Two entries, "loadedtrue" and "first", with no "delayed" and no "direct".
        assertEquals(2, seen.size());
        assertEquals("first", seen.get(1));
    }
}
