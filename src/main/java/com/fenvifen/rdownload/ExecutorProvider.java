/*
 * Holds one process-wide set of executors: a cached thread pool, a single-thread executor and an
 * executor that posts to the Android main thread. All three are created together the first time
 * getInstance is called.
 */
package com.fenvifen.rdownload;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理分发，方便管理
 */
public class ExecutorProvider {
    private ExecutorService cachedThreadPool;
    private ExecutorService singleThreadExecutor;
    private Executor mainThreadExecutor;
    private ExecutorProvider() {
        cachedThreadPool = Executors.newCachedThreadPool();
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        mainThreadExecutor = new MainThreadExecutor();
    }
    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    public ExecutorService getSingleThreadExecutor() {
        return singleThreadExecutor;
    }

    private static class ExecutorProviderHolder {
        /**
         * Built when the holder class is first initialised, which the JVM does once and
         * thread-safely on the first getInstance call.
         */
        private static final ExecutorProvider instance = new ExecutorProvider();
    }
    public static ExecutorProvider getInstance() {
        return ExecutorProviderHolder.instance;
    }
}
