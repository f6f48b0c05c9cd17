package cn.callalin.android.sdk.advert.event.target;

/**
 * The ad of an AdView could not be loaded.
 */
public class EventAdLoadFail extends Event {

    /**
     * Listeners learn only which AdView failed, through its inner id.
     */
    public EventAdLoadFail(int adViewInnerId, Exception e) {
        super(adViewInnerId);
    }
}
