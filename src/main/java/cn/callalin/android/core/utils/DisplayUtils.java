/*
 * Returns the display metrics of the global context, so AppContext must be initialised before the
 * first call.
 */
package cn.callalin.android.core.utils;

import android.util.DisplayMetrics;

import cn.callalin.android.core.config.AppContext;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static DisplayMetrics getDisplayMetrics() {
        return AppContext.getContext().getResources().getDisplayMetrics();
    }
}
