package cn.callalin.android.sdk.advert.utils;

import android.util.Log;

/**
 * The log of the ad SDK, under the tag "adsdk".
 */
public class AdLogger {
    /**
     * One tag for the whole SDK, so filtering the log on "adsdk" shows all its lines.
     */
    private static final String TAG = "adsdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
