package cn.callalin.android.sdk.advert.event.target;

/**
 * An event of the ad bus, about the AdView of the given inner id.
 */
public abstract class Event {
    /**
     * Tells listeners which AdView an event is about when several AdViews share the bus.
     */
    private final int adViewInnerId;

    protected Event(int adViewInnerId) {
        this.adViewInnerId = adViewInnerId;
    }

    public int getAdViewInnerId() {
        return adViewInnerId;
    }
}
