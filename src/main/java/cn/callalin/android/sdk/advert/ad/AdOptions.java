/*
 * Holds the settings for one advert id: a domain and request path strings, a default image
 * resource, scroll and indicator-dot settings, tracking options, a cache lifetime and an in-memory
 * AdArtifact of fetched ads. Instances come from Builder, which picks the startup subclass for the
 * startup advert id and installs tracking options before any setter runs. copy pushes every field
 * into another instance, and gives the target its own tracking options and artifact. getCachedAd
 * and getCachedDefaultAd read the artifact and return an ad only while the time since its fetch is
 * within cacheLongMs.
 */
package cn.callalin.android.sdk.advert.ad;

import android.view.animation.Animation;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.handler.EventInterceptorHandler;
import cn.callalin.android.sdk.advert.track.AdvertTrackOptions;
import cn.callalin.android.sdk.advert.utils.AdLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A mutable settings holder. Copies are made by filling an existing instance through copy, not
 * through a constructor.
 */
public class AdOptions implements Copyable<AdOptions> {
    public static final String TAG = "adsdk";
    /**
     * Also the fallback that FadeContainerSlideForeverImpl.getScrollDuration returns when it was
     * given no options.
     */
    public static final int DEFAULT_SCROLL_DURATION = 250;

    public int cacheLongMs = -1;//<=0　不使用缓存
    /**
     * adId is 0 until Builder sets it. defaultImageId stays -1 unless set, and any value of 0 or
     * less makes FadeContainerSlideForeverImpl skip its default page.
     */
    private int adId, defaultImageId = -1;
    private String interfaceDomain = "http://ads.example",
            interfaceAd = "/api/open/advert-sdk/get.htm",
            interfaceDefaultAd = "/api/open/advert-sdk/get-default-advert.htm",
            interfaceOfflineTrack = "/api/open/advert-sdk/offline.htm";
    private AdItemFilter adItemFilter;
    private AdvertTrackOptions trackOptions;
    private Animation animation;
    /**
     * FadeContainerSlideForeverImpl applies this to the pager only when it is above 0.
     */
    private int adItemScrollDurationMs = DEFAULT_SCROLL_DURATION;
    private int adDotSizeInDp = 10;
    /**
     * Null until the package sets it. While it is null, getCachedAd, getCachedDefaultAd and
     * isInCacheTime report no cached ad.
     */
    private AdArtifact adArtifact;
    private boolean duang = true;
    private boolean silentV, optimize;
    private int maxTryReqCountDuringCache = 2;
    private int adDotNormalColor;
    private int adDotSelectedColor;
    private boolean adDotGone;

    public boolean isAdDotGone() {
        return adDotGone;
    }

    public void setAdDotGone(boolean adDotGone) {
        this.adDotGone = adDotGone;
    }

    public int getAdDotNormalColor() {
        return adDotNormalColor;
    }

    public void setAdDotNormalColor(int adDotNormalColor) {
        this.adDotNormalColor = adDotNormalColor;
    }

    public int getAdDotSelectedColor() {
        return adDotSelectedColor;
    }

    public void setAdDotSelectedColor(int adDotSelectedColor) {
        this.adDotSelectedColor = adDotSelectedColor;
    }

    public int getMaxTryReqCountDuringCache() {
        return maxTryReqCountDuringCache;
    }

    public void setMaxTryReqCountDuringCache(int maxTryReqCountDuringCache) {
        this.maxTryReqCountDuringCache = maxTryReqCountDuringCache;
    }

    public boolean isOptimize() {
        return optimize;
    }

    public void setOptimize(boolean optimize) {
        this.optimize = optimize;
    }

    public boolean isSilentV() {
        return silentV;
    }

    public void setSilentV(boolean silentV) {
        this.silentV = silentV;
    }

    public boolean isDuang() {
        return duang;
    }

    public void setDuang(boolean duang) {
        this.duang = duang;
    }

    public String getInterfaceDomain() {
        return interfaceDomain;
    }

    public void setInterfaceDomain(String interfaceDomain) {
        this.interfaceDomain = interfaceDomain;
    }

    public String getInterfaceAd() {
        return interfaceAd;
    }

    public void setInterfaceAd(String interfaceAd) {
        this.interfaceAd = interfaceAd;
    }

    public String getInterfaceDefaultAd() {
        return interfaceDefaultAd;
    }

    public void setInterfaceDefaultAd(String interfaceDefaultAd) {
        this.interfaceDefaultAd = interfaceDefaultAd;
    }

    public String getInterfaceOfflineTrack() {
        return interfaceOfflineTrack;
    }

    public void setInterfaceOfflineTrack(String interfaceOfflineTrack) {
        this.interfaceOfflineTrack = interfaceOfflineTrack;
    }

    public AdItemFilter getAdItemFilter() {
        return adItemFilter;
    }

    public void setAdItemFilter(AdItemFilter adItemFilter) {
        this.adItemFilter = adItemFilter;
    }

    public Animation getAnimation() {
        return animation;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public AdvertTrackOptions getTrackOptions() {
        return trackOptions;
    }

    public void setTrackOptions(AdvertTrackOptions trackOptions) {
        this.trackOptions = trackOptions;
    }

    public int getDefaultImageId() {
        return defaultImageId;
    }

    public void setDefaultImageId(int defaultImageId) {
        this.defaultImageId = defaultImageId;
    }

    public int getCacheLongMs() {
        return cacheLongMs;
    }

    public void setCacheLongMs(int cacheLongMs) {
        this.cacheLongMs = cacheLongMs;
    }

    public int getAdItemScrollDurationMs() {
        return adItemScrollDurationMs;
    }

    public void setAdItemScrollDurationMs(int adItemScrollDurationMs) {
        this.adItemScrollDurationMs = adItemScrollDurationMs;
    }

    public int getAdDotSizeInDp() {
        return adDotSizeInDp;
    }

    public void setAdDotSizeInDp(int adDotSizeInDp) {
        this.adDotSizeInDp = adDotSizeInDp;
    }

    public AdArtifact getAdArtifact() {
        return adArtifact;
    }

    void setAdArtifact(AdArtifact adArtifact) {
        this.adArtifact = adArtifact;
    }

    /**
     * Overwrites the target's fields with this instance's values. The animation and the item
     * filter are shared by reference.
     */
    @Override
    public void copy(AdOptions o) {
        o.setAdId(adId);
        o.setAnimation(animation);
        o.setDefaultImageId(defaultImageId);
        o.setInterfaceDomain(interfaceDomain);
        o.setInterfaceAd(interfaceAd);
        o.setInterfaceDefaultAd(interfaceDefaultAd);
        o.setInterfaceOfflineTrack(interfaceOfflineTrack);
        o.setAdItemFilter(adItemFilter);
        o.setCacheLongMs(cacheLongMs);
        o.setAdItemScrollDurationMs(adItemScrollDurationMs);
        o.setAdDotSizeInDp(adDotSizeInDp);
        o.setDuang(duang);
        o.setSilentV(silentV);
        o.setOptimize(optimize);
        o.setMaxTryReqCountDuringCache(maxTryReqCountDuringCache);
        // The target gets a new AdvertTrackOptions filled by copy, so the two instances no longer
        // hold the same object. FadeContainerSlideForeverImpl turns tracking off on its copy
        // without touching the original. When this instance has no tracking options, the target
        // keeps its own.
        if (trackOptions != null) {
            AdvertTrackOptions toCopy = new AdvertTrackOptions();
            trackOptions.copy(toCopy);
            o.setTrackOptions(toCopy);
        }
        // This artifact's ads and fetch times are copied into a new one for the target. When this
        // has none, the target keeps whatever artifact it already had.
        if (adArtifact != null) {
            // The constructor takes this instance as owner, but AdArtifact.copy then sets the
            // owner of the source artifact. Its viewed-item records are not carried over, so the
            // new artifact starts with none.
            AdArtifact artifact = new AdArtifact(this);
            adArtifact.copy(artifact);
            o.setAdArtifact(artifact);
        }
        o.setAdDotNormalColor(adDotNormalColor);
        o.setAdDotSelectedColor(adDotSelectedColor);
        o.setAdDotGone(adDotGone);
    }

    /**
     * Fills one AdOptions instance in place. Each setter writes straight into it and returns the
     * builder for chaining.
     */
    public static class Builder {
        private AdOptions ret;
        private int mAdId = -1;

        public Builder setAdDotNormalColor(int adDotNormalColor) {
            ret.setAdDotNormalColor(adDotNormalColor);
            return this;
        }

        public Builder setAdDotSelectedColor(int adDotSelectedColor) {
            ret.setAdDotSelectedColor(adDotSelectedColor);
            return this;
        }

        public Builder setAdDotGone() {
            ret.setAdDotGone(true);
            return this;
        }

        public Builder setAdDotSizeInDp(int sizeInDp) {
            ret.setAdDotSizeInDp(sizeInDp);
            return this;
        }

        public Builder setMaxTryReqCountDuringCache(int maxTryReqCountDuringCache) {
            ret.setMaxTryReqCountDuringCache(maxTryReqCountDuringCache);
            return this;
        }

        public Builder setOptimize(boolean optimize) {
            ret.setOptimize(optimize);
            return this;
        }

        public Builder setSilentV(boolean silent) {
            ret.setSilentV(silent);
            return this;
        }

        public Builder setDuang(boolean duang) {
            ret.setDuang(duang);
            return this;
        }

        public Builder setTrackView(boolean trackView) {
            // This works because the constructor always installs an AdvertTrackOptions before any
            // setter can run.
            ret.getTrackOptions().setTrackView(trackView);
            return this;
        }

        public Builder setCacheLongMs(int cacheLongMs) {
            ret.setCacheLongMs(cacheLongMs);
            return this;
        }

        public Builder setAdItemFilter(AdItemFilter filter) {
            ret.setAdItemFilter(filter);
            return this;
        }

        public Builder setTrackClick(boolean trackClick) {
            ret.getTrackOptions().setTrackClick(trackClick);
            return this;
        }

        public Builder setDefaultAdImageResId(int resId) {
            ret.setDefaultImageId(resId);
            return this;
        }

        public Builder setAnimation(Animation animation) {
            ret.setAnimation(animation);
            return this;
        }

        public Builder setAdItemScrollDurationMs(int durationInMills) {
            ret.setAdItemScrollDurationMs(durationInMills);
            return this;
        }

        public Builder setInterfaceAd(String url) {
            ret.setInterfaceAd(url);
            return this;
        }

        public Builder setInterfaceDefaultAd(String url) {
            ret.setInterfaceDefaultAd(url);
            return this;
        }

        public Builder setInterfaceOfflineTrace(String url) {
            ret.setInterfaceOfflineTrack(url);
            return this;
        }

        public Builder setInterfaceDomain(String domain) {
            ret.setInterfaceDomain(domain);
            return this;
        }

        /**
         * Returns the same instance the builder keeps writing to, so setter calls made after build
         * still change it.
         */
        public AdOptions build() {
            return ret;
        }

        /**
         * The subclass is chosen once, here. For example, an adId equal to Ad.STARTUP_AD_ID yields
         * AdOptionsStartupImpl, which makes the casts in the two startup-only setters below valid.
         */
        public Builder(int adId) {
            mAdId = adId;
            if (adId == Ad.STARTUP_AD_ID) {
                ret = new AdOptionsStartupImpl();
            } else {
                ret = new AdOptions();
            }
            ret.setAdId(adId);
            ret.setTrackOptions(new AdvertTrackOptions(true, true));
        }

        /**
         * This is silently ignored for non-startup ids, because ret is then a plain AdOptions and
         * the cast would fail.
         */
        public Builder setStartUpBottomImageResId(int bottomImgRes) {
            if (mAdId == Ad.STARTUP_AD_ID) {
                ((AdOptionsStartupImpl) ret).setDefaultBottomImageId(bottomImgRes);
            }
            return this;
        }

        /**
         * This is also ignored unless the builder was created with the startup advert id.
         */
        public Builder setMaxDataLoadingTimeMs(int ms) {
            if (mAdId == Ad.STARTUP_AD_ID) {
                ((AdOptionsStartupImpl) ret).setMaxDataloadingTimeMs(ms);
            }
            return this;
        }
    }

    /**
     * True only for a positive lifetime. For example, the default of -1 gives false.
     */
    public boolean isCacheTypeOptions() {
        return getCacheLongMs() > 0;
    }

    /**
     * This does not check whether an ad is present or whether caching is enabled. Example: fetched
     * 30000 ms ago with cacheLongMs 60000 gives true. With cacheLongMs -1, any elapsed time of 0
     * or more gives false.
     */
    public boolean isInCacheTime() {
        return getAdArtifact() != null && (System.currentTimeMillis() - getAdArtifact().getFetchTimeMs() <= getCacheLongMs());
    }

    /**
     * Returns the artifact's ad only when caching is on, an ad is stored and its age is within the
     * lifetime. Example: cacheLongMs 60000 with a fetch 45000 ms ago returns the ad. With a fetch
     * 70000 ms ago, it logs the expiry and returns null. Every miss returns null after logging the
     * reason.
     */
    public Ad getCachedAd() {
        if (getCacheLongMs() > 0) {
            AdLogger.i("try to load ad from mem(cacheLongMs:" + getCacheLongMs() + ").");
            if (getAdArtifact() != null) {
                if (getAdArtifact().getAd() != null) {
                    long duration = System.currentTimeMillis() - getAdArtifact().getFetchTimeMs();
                    if (duration <= getCacheLongMs()) {
                        AdLogger.i("load ad from mem success(duration:" + duration + "ms).");
                        return getAdArtifact().getAd();
                    } else {
                        AdLogger.i("cache of " + getAdId() + " expire in mem(duration:" + duration + "ms),try load from db.");
                    }
                } else {
                    AdLogger.i("try to load ad from mem fail,can not found ad.");
                }
            } else {
                AdLogger.i("try to load ad from mem fail,allowed cache with cacheLongMs " + getCacheLongMs() + " but without artifact.");
            }
        }
        return null;
    }

    /**
     * Works the same as getCachedAd, but it ages the default ad by its own defaultFetchTimeMs. The
     * two ads can therefore expire at different times.
     */
    public Ad getCachedDefaultAd() {
        if (getCacheLongMs() > 0) {
            AdLogger.i("(default)try to load ad from mem(cacheLongMs:" + getCacheLongMs() + ").");
            if (getAdArtifact() != null) {
                if (getAdArtifact().getDefaultAd() != null) {
                    long duration = System.currentTimeMillis() - getAdArtifact().getDefaultFetchTimeMs();
                    if (duration <= getCacheLongMs()) {
                        AdLogger.i("(default)load ad from mem success(duration:" + duration + "ms).");
                        return getAdArtifact().getDefaultAd();
                    } else {
                        AdLogger.i("(default)cache of " + getAdId() + " expire in mem(duration:" + duration + "ms),try load from db.");
                    }
                } else {
                    AdLogger.i("(default)try to load ad from mem fail,can not found ad.");
                }
            } else {
                AdLogger.i("(default)try to load ad from mem fail,allowed cache with cacheLongMs " + getCacheLongMs() + " but without artifact.");
            }
        }
        return null;
    }

    /**
     * Holds the fetched ad and default ad, each with its own fetch timestamp. It also records
     * which items have been marked viewed.
     */
    public static class AdArtifact implements Copyable<AdArtifact> {
        private AdOptions owner;
        private Ad ad, defaultAd;
        private long fetchTimeMs, defaultFetchTimeMs;

        /**
         * Entries are only ever set to true, so an item that is absent counts as not viewed.
         */
        private Map<AdItem, Boolean> viewMap = new HashMap<>();

        public AdArtifact(AdOptions owner) {
            this.owner = owner;
        }

        @Override
        public void copy(AdArtifact o) {
            o.setAd(ad);
            o.setFetchTimeMs(fetchTimeMs);
            o.setDefaultAd(defaultAd);
            o.setDefaultFetchTimeMs(defaultFetchTimeMs);
            o.setOwner(owner);
        }

        void setViewed(AdItem item) {
            viewMap.put(item, true);
            AdLogger.i("setViewed:" + item.getAdvertId());
        }

        void setOwner(AdOptions owner) {
            this.owner = owner;
        }

        /**
         * Returns false for an item never passed to setViewed, and true after it has been.
         */
        public boolean isViewed(AdItem item) {
            Boolean viewed = viewMap.get(item);
            return viewed != null && viewed.booleanValue();
        }

        Ad getAd() {
            return ad;
        }

        Ad getDefaultAd() {
            return defaultAd;
        }

        long getDefaultFetchTimeMs() {
            return defaultFetchTimeMs;
        }

        void setDefaultFetchTimeMs(long defaultFetchTimeMs) {
            this.defaultFetchTimeMs = defaultFetchTimeMs;
        }

        void setDefaultAd(Ad defaultAd) {
            this.defaultAd = defaultAd;
        }

        void setAd(Ad ad) {
            this.ad = ad;
        }

        long getFetchTimeMs() {
            return fetchTimeMs;
        }

        void setFetchTimeMs(long fetchTimeMs) {
            this.fetchTimeMs = fetchTimeMs;
        }
    }

    public interface AdItemFilter {
        public boolean doFilter(AdItem adItem);
    }


    public interface OnAdViewClick {
        void onAdViewClick(EventInterceptorHandler.Pending p);
    }

    public abstract static class AdItemFilterProvider {

        public abstract void addFilter(AdItemFilter filter);

        public abstract List<AdItemFilter> getFilters();
    }
}
