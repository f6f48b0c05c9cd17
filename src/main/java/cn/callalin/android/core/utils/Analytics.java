/*
 * Stand-in for the analytics SDK, which can't be had here: page views and events go to the log.
 */
package cn.callalin.android.core.utils;

import android.content.Context;

/**
 * Every call only writes a log line. The context arguments are unused, and onEventDuration takes
 * milliseconds.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void onPageStart(Context context, String page) {
        LogUtils.info("Analytics", "page start: " + page);
    }

    public static void onPageEnd(Context context, String page) {
        LogUtils.info("Analytics", "page end: " + page);
    }

    public static void onEvent(Context context, String eventId, String label) {
        LogUtils.info("Analytics", "event " + eventId + ": " + label);
    }

    public static void onEventDuration(Context context, String eventId, String name, long millis) {
        LogUtils.info("Analytics", "event " + eventId + ": " + name + " " + millis + "ms");
    }
}
