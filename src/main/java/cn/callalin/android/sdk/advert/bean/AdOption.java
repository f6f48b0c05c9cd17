/*
 * Reads the refreshOnUpdate flag from a JSON object, defaulting to false when the key is missing;
 * a null object leaves the current value unchanged.
 */
package cn.callalin.android.sdk.advert.bean;

import org.json.JSONObject;

public class AdOption implements Fillable<AdOption> {
    private boolean refreshOnUpdate;

    public boolean isRefreshOnUpdate() {
        return refreshOnUpdate;
    }

    public void setRefreshOnUpdate(boolean refreshOnUpdate) {
        this.refreshOnUpdate = refreshOnUpdate;
    }

    @Override
    public AdOption fill(JSONObject json) {
        if (json != null) {
            refreshOnUpdate = json.optBoolean("refreshOnUpdate", false);
        }
        return this;
    }
}
