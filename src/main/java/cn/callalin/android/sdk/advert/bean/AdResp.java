package cn.callalin.android.sdk.advert.bean;

import org.json.JSONObject;

/**
 * The base of a server answer: whether it succeeded.
 */
public class AdResp {
    private boolean success;

    public AdResp fill(JSONObject json) {
        if (json != null) {
            // A missing field or a null json reads as not successful.
            success = json.optBoolean("success");
        }
        return this;
    }

    public boolean isSuccess() {
        return success;
    }
}
