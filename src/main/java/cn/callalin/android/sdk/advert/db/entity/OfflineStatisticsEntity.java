/*
 * Row keyed by space id, advert id and resource id, with an offlineTime value. It extends IdEntity
 * and holds no logic beyond plain getters and setters.
 */
package cn.callalin.android.sdk.advert.db.entity;

import cn.callalin.android.core.db.IdEntity;

public class OfflineStatisticsEntity extends IdEntity {

    private int spaceId;

    private String advertId;

    private String resourceId;

    private long offlineTime;

    public long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public int getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(int spaceId) {
        this.spaceId = spaceId;
    }

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
