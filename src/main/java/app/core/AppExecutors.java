/*
 * Bundles the executors that the app hands work to. Disk work goes to one background thread and
 * network work to a pool of three threads, while the main-thread executor posts to the UI looper.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    private final Executor diskIo;
    private final Executor mainThread;

    public Executor getDiskIo() {
        return diskIo;
    }

    public Executor getMainThread() {
        return mainThread;
    }

    private final Executor networkIo;

    /**
     * This constructor is package-private, so code in app.core can supply its own executors in
     * place of the defaults.
     */
    AppExecutors(Executor diskIo, Executor networkIo, Executor mainThread) {
        this.diskIo = diskIo;
        this.networkIo = networkIo;
        this.mainThread = mainThread;
    }

    public AppExecutors() {
        this(new SingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Posting instead of running inline means the command runs on a later pass of the main
            // loop, even when execute is called from the main thread.
            handler.post(command);
        }
    }
}
