/*
 * Static helpers over AppContext: a debug check against a string resource and a runner for the
 * main thread.
 */
package cn.callalin.android.core.config;

import cn.callalin.android.core.ResourceIds;

public final class AppConfig {

    private AppConfig() {
    }

    /** 字符串资源 build_type 为 debug 时是开发模式 */
    public static boolean isDebug() {
        // Needs AppContext.init to have run first, because getContext returns null before that.
        return "debug".equals(AppContext.getContext().getString(ResourceIds.StringIds.build_type));
    }

    public static void postOnUiThread(Runnable runnable) {
        AppContext.runOnUiThread(runnable);
    }
}
