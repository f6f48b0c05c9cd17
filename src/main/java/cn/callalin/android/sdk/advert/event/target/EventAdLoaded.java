/*
 * Carries a loaded ad for the ad view named by its inner id, which goes to Event; the getter
 * returns that ad.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;

/**
 * The ad of an AdView is loaded.
 */
public class EventAdLoaded extends Event {
    private final Ad ad;

    public EventAdLoaded(Ad ad, int adViewInnerId, AdOptions adOptions, boolean hasLoadedAd) {
        super(adViewInnerId);
        this.ad = ad;
    }

    public Ad getAd() {
        return ad;
    }
}
