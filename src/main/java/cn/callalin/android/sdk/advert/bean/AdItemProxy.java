/*
 * Holds one advert item and fills it from a response object. fill first hands the whole object to
 * the parent fill, then reads the display, link and tracking fields from the nested "data" object.
 * Text fields missing from "data" end up null and expiredTime falls back to 0. If "data" is
 * absent, only the parent fill runs. Plain getters and setters expose the parsed values, and
 * isDownloadUrl derives a flag from target.
 */
package cn.callalin.android.sdk.advert.bean;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.sdk.advert.exception.AdJsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdItemProxy extends AdResp implements Fillable<AdItemProxy> {

    public static final String PROXY_ACTION_TYPE_OPEN_PAGE = "1";
    public static final String PROXY_ACTION_TYPE_CALL_PHONE = "2";

    private long expiredTime;
    private String clickText;
    private List<String> clickTrackUrls;
    private String clickUrl;
    private String imageB64Url;
    private String imageUrl;
    private String target;
    private String title;
    private String type;
    private List<String> viewTrackUrls;

    @Override
    public AdItemProxy fill(JSONObject json) {
        if (json != null) {
            super.fill(json);
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
                // Reads from the nested object only. A key missing there sets the field to null,
                // which overwrites anything a setter stored before.
                clickText = dataJson.optString("clickText", null);
                clickUrl = dataJson.optString("clickUrl", null);
                imageB64Url = dataJson.optString("imageB64Url", null);
                imageUrl = dataJson.optString("imageUrl", null);
                target = dataJson.optString("target", null);
                title = dataJson.optString("title", null);
                type = dataJson.optString("type", null);
                // A missing expiredTime gives 0.
                expiredTime = dataJson.optLong("expiredTime", 0);
                JSONArray clickUrls = dataJson.optJSONArray("clickTrackUrls");
                // The list is built only for a non-empty array. A missing or empty clickTrackUrls
                // leaves the field as it was (null on a fresh object), so callers never get an
                // empty list from here.
                if (clickUrls != null && clickUrls.length() != 0) {
                    clickTrackUrls = new ArrayList<String>();
                    for (int i = 0; i < clickUrls.length(); i++) {
                        // An element that getString rejects aborts the whole fill with
                        // AdJsonParseException. Fields assigned above keep their new values, and
                        // the list keeps the elements read so far.
                        try {
                            clickTrackUrls.add(clickUrls.getString(i));
                        } catch (JSONException e) {
                            throw new AdJsonParseException("Error throws when parsing clickTrackUrls of " + getClass().getName(), e);
                        }
                    }
                }

                JSONArray viewUrls = dataJson.optJSONArray("viewTrackUrls");
                // Same rule as clickTrackUrls: a missing or empty array leaves viewTrackUrls
                // untouched.
                if (viewUrls != null && viewUrls.length() != 0) {
                    viewTrackUrls = new ArrayList<String>();
                    for (int i = 0; i < viewUrls.length(); i++) {
                        try {
                            viewTrackUrls.add(viewUrls.getString(i));
                        } catch (JSONException e) {
                            throw new AdJsonParseException("Error throws when parsing viewTrackUrls of " + getClass().getName(), e);
                        }
                    }
                }
            }
        }
        // Returns this, so a new instance can be created and filled in one expression, even when
        // json is null.
        return this;
    }


    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }


    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public List<String> getClickTrackUrls() {
        return clickTrackUrls;
    }

    public void setClickTrackUrls(List<String> clickTrackUrls) {
        this.clickTrackUrls = clickTrackUrls;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getImageB64Url() {
        return imageB64Url;
    }

    public void setImageB64Url(String imageB64Url) {
        this.imageB64Url = imageB64Url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getViewTrackUrls() {
        return viewTrackUrls;
    }

    public void setViewTrackUrls(List<String> viewTrackUrls) {
        this.viewTrackUrls = viewTrackUrls;
    }

    private boolean isEmpty(String str){
        return str == null || str.trim().length() == 0 ? true : false;
    }

    /**
     * True only when target is "_self" in any letter case, for example "_SELF". Null, blank or any
     * other value gives false.
     */
    public boolean isDownloadUrl() {
        if (CheckUtils.isEmpty(target)) {
            return false;
        }
        return "_self".equalsIgnoreCase(target);
    }
}
