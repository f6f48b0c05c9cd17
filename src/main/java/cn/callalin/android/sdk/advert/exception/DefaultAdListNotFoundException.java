package cn.callalin.android.sdk.advert.exception;

/**
 * There is no default ad to fall back to.
 */
public class DefaultAdListNotFoundException extends RuntimeException {

    public DefaultAdListNotFoundException() {
        super("No default ad found");
    }

    /**
     * Names the ad in the message, e.g. "No default ad found for 7".
     */
    public DefaultAdListNotFoundException(int adId) {
        super("No default ad found for " + adId);
    }
}
