/*
 * Carries the showing of one ad item. The ad view's inner id goes to Event, while the ad, the
 * shown item and the ad's options are kept in final fields and read back through the getters.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * An ad item is shown.
 */
public class EventAdItemView extends Event {
    private final Ad ad;
    private final AdItem adItem;
    private final AdOptions adOptions;

    public EventAdItemView(int adViewInnerId, Ad ad, AdItem adItem, AdOptions adOptions) {
        super(adViewInnerId);
        this.ad = ad;
        this.adItem = adItem;
        this.adOptions = adOptions;
    }

    public Ad getAd() {
        return ad;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }
}
