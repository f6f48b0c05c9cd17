/*
 * Carries a tap on one ad item to the event's listeners. The ad view's inner id goes to Event,
 * while the ad, the tapped item and the tracking options that apply to the click are held
 * unchanged for the getters.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.track.AdvertTrackOptions;

/**
 * An ad item was tapped.
 */
public class EventAdItemClick extends Event {
    private final Ad ad;
    private final AdItem adItem;
    private final AdvertTrackOptions trackOptions;

    public EventAdItemClick(int adViewInnerId, Ad ad, AdItem adItem, AdvertTrackOptions trackOptions) {
        super(adViewInnerId);
        this.ad = ad;
        this.adItem = adItem;
        this.trackOptions = trackOptions;
    }

    public Ad getAd() {
        return ad;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public AdvertTrackOptions getTrackOptions() {
        return trackOptions;
    }
}
