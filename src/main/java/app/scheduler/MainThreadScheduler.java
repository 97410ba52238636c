/*
 * Exposes one scheduler that runs work on the Android main looper. The nested holder builds its
 * HandlerScheduler only on first access, and RxAndroidPlugins may swap it once at initialisation
 * and again on each getMainScheduler call.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

public final class MainThreadScheduler {

    private static final Scheduler mainScheduler =
            RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
                @Override
                public Scheduler call() {
                    return MainSchedulerHolder.scheduler;
                }
            });

    public static Scheduler getMainScheduler() {
        return RxAndroidPlugins.onMainThreadScheduler(mainScheduler);
    }

    // Holds the scheduler bound to the main looper.
    private static final class MainSchedulerHolder {
        static final Scheduler scheduler =
                new HandlerScheduler(new Handler(Looper.getMainLooper()), false);

    }
}
