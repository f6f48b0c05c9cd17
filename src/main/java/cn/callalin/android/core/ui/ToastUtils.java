/*
 * Shows short toasts from any thread by handing the work to AppContext.runOnUiThread.
 */
package cn.callalin.android.core.ui;

import android.content.Context;
import android.widget.Toast;

import cn.callalin.android.core.config.AppContext;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(String text) {
        // Uses the global context, so it works where no Activity is at hand.
        showToast(AppContext.getContext(), text);
    }

    /** 短提示，不在主线程时投递到主线程 */
    public static void showToast(Context context, final String text) {
        // Only the application context is captured, so the posted Runnable keeps no Activity
        // alive.
        final Context appContext = context.getApplicationContext();
        AppContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
