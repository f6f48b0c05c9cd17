/*
 * Holds the url of one image; a null object or a missing key leaves it null.
 */
package cn.callalin.android.sdk.advert.bean;

import org.json.JSONObject;

/**
 * One image of an ad item.
 */
public class AdItemImages implements Fillable<AdItemImages> {
    private String url;

    @Override
    public AdItemImages fill(JSONObject json) {
        if (json != null) {
            url = json.optString("url", null);
        }
        return this;
    }

    public String getUrl() {
        return url;
    }
}
