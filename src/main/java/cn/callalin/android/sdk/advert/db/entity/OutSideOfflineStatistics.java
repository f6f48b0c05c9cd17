package cn.callalin.android.sdk.advert.db.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A tracking URL of an outside party that could not be hit yet.
 */
public class OutSideOfflineStatistics extends IdEntity {

    /**
     * One URL per row; uploadOffline deletes a row by its id once that URL has been hit.
     */
    private String trackUrl;

    public String getTrackUrl() {
        return trackUrl;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }
}
