package cn.callalin.android.sdk.advert.exception;

/**
 * The third party of a proxy item has no ad.
 */
public class ProxyAdNotFoundException extends RuntimeException {

    /**
     * Names the ad in the message, e.g. "No proxy ad found for 12".
     */
    public ProxyAdNotFoundException(int adId) {
        super("No proxy ad found for " + adId);
    }
}
