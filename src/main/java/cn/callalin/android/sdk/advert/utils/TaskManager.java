/*
 * One process-wide pool of three threads, reached through getInstance, runs the Runnables handed
 * to execute; further tasks wait in the pool's queue. The threads are daemons, so they do not keep
 * the JVM alive.
 */
package cn.callalin.android.sdk.advert.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the SDK's background work (loads, tracking) on a few daemon threads.
 */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();

    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "adsdk-task");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
