package cn.callalin.android.core.config;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局上下文：应用对象、主线程投递和在线配置。
 */
public final class AppContext {
    private static Application application;
    private static final Map<String, Object> values = new HashMap<String, Object>();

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

    /** 在线配置的值，未配置时为 null */
    public static Object getValue(String key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    public static Object getConfigValue(String key) {
        return getValue(key);
    }

    public static void setValue(String key, Object value) {
        synchronized (values) {
            values.put(key, value);
        }
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** 已在主线程时立即执行，否则投递到主线程 */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
