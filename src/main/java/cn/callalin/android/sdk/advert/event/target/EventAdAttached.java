package cn.callalin.android.sdk.advert.event.target;

/**
 * The AdView is attached to a window and shows its ad.
 */
public class EventAdAttached extends Event {

    /**
     * Carries nothing but the inner id of the attached AdView.
     */
    public EventAdAttached(int adViewInnerId) {
        super(adViewInnerId);
    }
}
