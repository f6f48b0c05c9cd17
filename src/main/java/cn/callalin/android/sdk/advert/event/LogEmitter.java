/*
 * Builds one error line from the source's simple class name, the ad id and the item's advertId,
 * each left out when null, then the message and, when there is one, the stack trace.
 */
package cn.callalin.android.sdk.advert.event;

import android.util.Log;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.utils.AdLogger;

/**
 * Logs an error of the ad views with where it happened.
 */
public class LogEmitter {

    public static void fire(Object source, Ad ad, AdItem item, String message, Throwable e) {
        AdLogger.e((source == null ? "" : source.getClass().getSimpleName())
                + (ad == null ? "" : " ad " + ad.getId())
                + (item == null ? "" : " item " + item.getAdvertId())
                + ": " + message
                + (e == null ? "" : "\n" + Log.getStackTraceString(e)));
    }
}
