/*
 * Bundles executors for disk I/O, network work and the Android main thread. The no-argument
 * constructor gives disk work a single thread, so its tasks run one at a time in submission order,
 * and gives network work a pool of three threads.
 */
package com.gh.zcbox.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private final Executor diskIoExecutor;
    private final Executor networkExecutor;
    private final Executor mainExecutor;

    public AppExecutors(Executor diskIoExecutor, Executor networkExecutor,
                        Executor mainExecutor) {
        this.diskIoExecutor = diskIoExecutor;
        this.networkExecutor = networkExecutor;
        this.mainExecutor = mainExecutor;
    }

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
                new AppExecutors.MainThreadExecutor());
    }

    public Executor getDiskIoExecutor() {
        return diskIoExecutor;
    }

    public Executor getNetworkExecutor() {
        return networkExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    /**
     * Posts each runnable to a Handler on the main looper, so the runnable runs later on the main
     * thread rather than inside execute.
     */
    private static class MainThreadExecutor implements Executor {

        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    }

}
