/*
 * Extends the advert settings with two startup-only values, a bottom image resource and a
 * data-loading time limit. Builder creates this type only for the startup advert id.
 */
package cn.callalin.android.sdk.advert.ad;

class AdOptionsStartupImpl extends AdOptions {
    /**
     * It stays -1 unless the builder sets it.
     */
    private int maxDataloadingTimeMs = -1;
    private int defaultBottomImageId;

    public int getDefaultBottomImageId() {
        return defaultBottomImageId;
    }

    public void setDefaultBottomImageId(int defaultBottomImageId) {
        this.defaultBottomImageId = defaultBottomImageId;
    }

    public int getMaxDataloadingTimeMs() {
        return maxDataloadingTimeMs;
    }

    public void setMaxDataloadingTimeMs(int maxDataloadingTimeMs) {
        this.maxDataloadingTimeMs = maxDataloadingTimeMs;
    }

    @Override
    public void copy(AdOptions o) {
        super.copy(o);
        // These extra fields are copied only when the target is also a startup instance. A plain
        // AdOptions target receives just the base fields.
        if (o instanceof AdOptionsStartupImpl) {
            AdOptionsStartupImpl s = (AdOptionsStartupImpl) o;
            s.setDefaultBottomImageId(defaultBottomImageId);
            s.setMaxDataloadingTimeMs(maxDataloadingTimeMs);
        }
    }
}
