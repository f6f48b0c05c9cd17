/*
 * Row of the advert table: the advert JSON for one space id, with its creation, expiry and check
 * times and a default-advert flag. All of these are exposed through plain getters and setters with
 * no checks.
 */
package cn.callalin.android.sdk.advert.db.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * 广告主表
 */
public class AdvertEntity extends IdEntity {

    /**
     * Ties the stored advert to its space; OfflineStatisticsEntity records the same kind of id.
     */
    private int spaceId;

    /**
     * 广告数据的json
     */
    private String advertData;

    /**
     * 广告创建时间
     */
    private long createTime;

    /**
     * 广告过期时间
     */
    private long expiredTime;

    private long checkTime;

    /**
     * 是否默认广告
     */
    private boolean defaultAd;

    public boolean isDefaultAd() {
        return defaultAd;
    }

    public void setDefaultAd(boolean defaultAd) {
        this.defaultAd = defaultAd;
    }

    public int getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(int spaceId) {
        this.spaceId = spaceId;
    }

    public String getAdvertData() {
        return advertData;
    }

    public void setAdvertData(String advertData) {
        this.advertData = advertData;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }
}
