package cn.callalin.android.sdk.advert.bean;

import org.json.JSONObject;

/**
 * Reads its fields from JSON; a null object leaves them as they are. Returns itself.
 */
public interface Fillable<T> {
    T fill(JSONObject json);
}
