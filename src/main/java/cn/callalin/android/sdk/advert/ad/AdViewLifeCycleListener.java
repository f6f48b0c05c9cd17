/*
 * Callbacks that each receive the AdView at one stage of its lifecycle.
 */
package cn.callalin.android.sdk.advert.ad;

interface AdViewLifeCycleListener {
    void onCeate(AdView adView);

    void onResume(AdView adView);

    void onPause(AdView adView);

    void onDestroy(AdView adView);
}
