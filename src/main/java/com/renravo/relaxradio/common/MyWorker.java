/*
 * WorkManager worker whose doWork, run on WorkManager's background thread, only logs a message and
 * reports success at once, so WorkManager never retries it.
 */
package com.renravo.relaxradio.common;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {

    public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("MyWorker", "Performing long running task in scheduled job");
        return Result.success();
    }

}
