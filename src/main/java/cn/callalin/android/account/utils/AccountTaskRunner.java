/*
 * Runs an ApiTask in three steps: onStart on the calling thread, then request on a cached thread
 * pool shared by every task, then onFinish posted through AppContext with either the result or the
 * caught exception.
 */
package cn.callalin.android.account.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.callalin.android.account.api.task.ApiTask;
import cn.callalin.android.core.config.AppContext;

/**
 * 执行ApiTask：请求放到后台线程，结果回到主线程
 */
public class AccountTaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(final ApiTask task) {
        // Called before the task is submitted, so the progress shows before any answer can arrive;
        // execute should therefore be called from the main thread.
        task.onStart();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Exception error = null;
                try {
                    result = task.request();
                } catch (Exception e) {
                    error = e;
                }
                // Copied into final locals so the inner Runnable can capture them.
                final Object finalResult = result;
                final Exception finalError = error;
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onFinish(finalResult, finalError);
                    }
                });
            }
        });
    }
}
