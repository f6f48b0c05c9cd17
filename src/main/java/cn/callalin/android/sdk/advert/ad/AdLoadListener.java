package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.Ad;

/**
 * Result of AdManager.loadAd, called on the UI thread.
 */
public interface AdLoadListener {
    void onLoaded(Ad ad);

    /**
     * Called when the ad could not be loaded; e holds the cause.
     */
    void onFailure(Exception e);

    /**
     * The request was not made: the ad failed too often within the cache time.
     */
    void onCancelRequestAd(int adId, int tryTimes);
}
