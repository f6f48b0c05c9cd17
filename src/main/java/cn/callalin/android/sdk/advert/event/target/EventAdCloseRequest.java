package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * Asks the AdView to close its ad, saying why.
 */
public class EventAdCloseRequest extends Event {

    /**
     * Each constant names why the AdView is asked to close, so a listener can tell a tap from a
     * timeout.
     */
    public enum CloseType {
        /** The close button was tapped. */
        CLICK_CLOSE,
        /** The item's show time is over. */
        SHOW_TIMEOUT,
        /** The ad did not load in time. */
        REQ_AD_TIMEOUT
    }

    private final CloseType closeType;

    public EventAdCloseRequest(int adViewInnerId, Ad ad, AdItem item, CloseType closeType) {
        super(adViewInnerId);
        this.closeType = closeType;
    }

    public CloseType getCloseType() {
        return closeType;
    }
}
