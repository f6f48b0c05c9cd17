/*
 * Static holder of the Application given to init; the three getters return that same object, or
 * null before init. post and postDelayed each build a new Handler on the main Looper, so they can
 * be called from any thread.
 */
package cn.callalin.android.core.config;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 全局上下文：应用对象、主线程投递和在线配置。
 * The online config service can't be had here: getValue stands in for it and holds no values.
 */
public final class AppContext {
    private static Application application;

    private AppContext() {
    }

    /** 由 Application.onCreate 调用 */
    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    /** 广播用应用上下文发送，接收方也注册在应用上下文上 */
    public static Context getBroadcaster() {
        return application;
    }

    /** 在线配置的值。在线配置服务不在此处（stand-in），没有配置，总是 null */
    public static Object getValue(String key) {
        // Returns null for every key, so callers of this method and of getConfigValue must handle
        // a missing value.
        return null;
    }

    public static Object getConfigValue(String key) {
        return getValue(key);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** 已在主线程时立即执行，否则投递到主线程 */
    public static void runOnUiThread(Runnable runnable) {
        // The same looper means the caller is on the main thread; running inline there keeps the
        // runnable ahead of any later code in the caller.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
