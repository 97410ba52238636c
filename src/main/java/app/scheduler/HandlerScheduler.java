/*
 * Runs RxJava work on an Android Handler's thread. Both scheduleDirect and the worker's schedule
 * pass the task through the RxJavaPlugins hook, wrap it in a ScheduledRunnable, and post it as a
 * delayed Message, marked asynchronous when async is set so sync barriers don't hold it back. Each
 * worker tags its messages with itself as the token, so its dispose drops all of them in one call,
 * while a single ScheduledRunnable cancels only itself. Errors thrown by a task are sent to
 * RxJavaPlugins.onError instead of the looper.
 */
package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * A {@link Scheduler} which uses a {@link Handler} to execute actions.
 */
final class HandlerScheduler extends Scheduler {
    private final Handler handler;
    private final boolean async;

    HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    /**
     * Suppresses the lint API-level check raised by Message.setAsynchronous.
     */
    @SuppressLint("NewApi")
    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        Objects.requireNonNull(run, "run == null");
        Objects.requireNonNull(unit, "unit == null");

        // Applies any scheduling hook installed in RxJavaPlugins before wrapping.
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
        ScheduledRunnable scheduled = new ScheduledRunnable(handler, decoratedRun);

        Message message = Message.obtain(handler, scheduled);
        if (async) {
            message.setAsynchronous(true);
        }
        // toMillis truncates, e.g. 1500 microseconds becomes a 1 ms delay and anything under 1 ms
        // runs with no delay.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        // The returned Disposable is the posted runnable itself, so disposing it removes just this
        // one pending post.
        return scheduled;
    }

    private static final class HandlerWorker extends Scheduler.Worker {
        private final Handler handler;
        private final boolean async;

        /**
         * Volatile because dispose may run on another thread than schedule.
         */
        private volatile boolean disposed;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            Objects.requireNonNull(run, "run == null");
            Objects.requireNonNull(unit, "unit == null");

            // A disposed worker posts nothing and hands back an already-disposed Disposable.
            if (disposed) {
                return Disposables.disposed();
            }

            Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
            ScheduledRunnable scheduled = new ScheduledRunnable(handler, decoratedRun);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Checked again after posting, since dispose may have run between the first check and
            // sendMessageDelayed and its token removal could have missed this message.
            if (disposed) {
                // Closed while we were queueing, drop message.
                handler.removeCallbacks(scheduled);
                return Disposables.disposed();
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Removes every pending message whose obj is this worker, i.e. all posts made through
            // schedule.
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    private static final class ScheduledRunnable implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable task;

        private volatile boolean disposed; // Tracked solely for isDisposed().

        ScheduledRunnable(Handler handler, Runnable task) {
            this.handler = handler;
            this.task = task;
        }

        @Override
        public void dispose() {
            // Removal happens before the flag is set, so a task still queued is dropped even if
            // isDisposed is read concurrently.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch (Throwable t) {
                // Catching here keeps a failing task from throwing through the Handler's looper.
                RxJavaPlugins.onError(t);
            }
        }
    }
}
