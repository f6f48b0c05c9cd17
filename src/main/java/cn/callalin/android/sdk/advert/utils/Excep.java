package cn.callalin.android.sdk.advert.utils;

import cn.callalin.android.sdk.advert.event.LogEmitter;

/**
 * Reports an error of the ad SDK without throwing it, so the caller carries on.
 */
public class Excep {

    /**
     * Logs the message and the stack trace. e must not be null.
     */
    public static void throwOrFire(Object source, RuntimeException e) {
        LogEmitter.fire(source, null, null, e.getMessage(), e);
    }
}
