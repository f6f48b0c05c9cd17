/*
 * An ad-load listener for one AdView that sets the view's visibility from each outcome. The view
 * is shown only when a non-empty ad arrives; failure, cancellation or an empty result hides it.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.ad.AdLoadListener;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.bean.Ad;

/**
 * Shows the banner ad of the article page once it has loaded, and keeps it hidden otherwise.
 */
class AdLoadCallback implements AdLoadListener {

    final NewsDetailsActivity activity;
    final AdView adView;

    AdLoadCallback(NewsDetailsActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onLoaded(Ad ad) {
        // A null ad or an empty list gives GONE, and a list with at least one entry gives VISIBLE.
        adView.setVisibility(ad != null && !ad.getList().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(Exception e) {
        LogUtils.info("AdLoadCallback", "ad failed: " + e);
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onCancelRequestAd(int adId, int tryTimes) {
        // The view is hidden whatever adId and tryTimes are.
        adView.setVisibility(View.GONE);
    }
}
