/*
 * Holds a media source's details, read from a JSON object by fill.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 媒体（文章来源）信息，作为 Serializable 放进 Intent
 */
public class MediaInfoEntity implements Serializable {
    private long mediaId;
    private String name;
    private String type;
    private String description;
    private String imageUrl;

    public long getMediaId() {
        return mediaId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * A missing key leaves null for text and 0 for mediaId. Returns this, so creating and filling
     * is one expression.
     */
    public MediaInfoEntity fill(JSONObject json) {
        mediaId = json.optLong("mediaId");
        name = json.optString("name", null);
        type = json.optString("type", null);
        description = json.optString("description", null);
        imageUrl = json.optString("imageUrl", null);
        return this;
    }
}
