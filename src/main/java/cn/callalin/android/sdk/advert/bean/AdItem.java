/*
 * Reads one item's fields from its JSON object. Missing strings become null, and missing numbers
 * and flags become 0 and false. The proxy data fetched later lives in the extras, where
 * getImageUrl looks for it before the parsed images. Each fill call appends to the image and
 * tracking lists, so a second fill on the same object adds to them.
 */
package cn.callalin.android.sdk.advert.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One item of an ad: an image, a text, or a "proxy" whose creative comes from a third party
 * (kept in the extra "proxy" once fetched). Items are told apart by identity.
 */
public class AdItem extends HasExtra implements Fillable<AdItem> {
    /**
     * Extra keys that hold the loaded image size; AdView.onMeasure reads both as Integer to size
     * the slot.
     */
    public static final String KEY_EXTRA_WIDTH = "width";
    public static final String KEY_EXTRA_HEIGHT = "height";

    private static final String TYPE_IMAGE = "image";
    private static final String TYPE_PROXY = "proxy";

    private int advertId;
    private String type;
    private String title;
    private Content content;
    private final List<AdItemImages> images = new ArrayList<AdItemImages>();
    private String clickUrl;
    private String resourceId;
    private int weight;
    private int showDuration;
    private int showPercent;
    private boolean fetchDefaultAdvert;
    private String outsideAdvertUrl;
    private String condition;
    private long startTime;
    private long endTime;
    private final List<String> viewTrackUrls = new ArrayList<String>();
    private final List<String> clickTrackUrls = new ArrayList<String>();

    @Override
    public AdItem fill(JSONObject json) {
        if (json != null) {
            advertId = json.optInt("advertId");
            // With a null fallback, a missing key gives null rather than an empty string, so null
            // checks on these fields mean "not sent".
            type = json.optString("type", null);
            title = json.optString("title", null);
            JSONObject contentJson = json.optJSONObject("content");
            if (contentJson != null) {
                // Content stays null when the JSON has no "content" object, so callers must check
                // it before reading text or alt.
                content = new Content(contentJson.optString("text", null), contentJson.optString("alt", null));
            }
            JSONArray imagesJson = json.optJSONArray("images");
            for (int i = 0; imagesJson != null && i < imagesJson.length(); i++) {
                // An element that is not an object gives null to AdItemImages.fill, which leaves
                // an entry with a null url in the list.
                images.add(new AdItemImages().fill(imagesJson.optJSONObject(i)));
            }
            clickUrl = json.optString("clickUrl", null);
            resourceId = json.optString("resourceId", null);
            weight = json.optInt("weight");
            showDuration = json.optInt("showDuration");
            showPercent = json.optInt("showPercent");
            fetchDefaultAdvert = json.optBoolean("fetchDefaultAdvert");
            outsideAdvertUrl = json.optString("outsideAdvertUrl", null);
            // The window bounds are read only from the condition object; without one, both stay 0,
            // which the getters treat as open.
            JSONObject conditionJson = json.optJSONObject("condition");
            if (conditionJson != null) {
                // The whole condition object is kept as its JSON text, not only the two times.
                condition = conditionJson.toString();
                startTime = conditionJson.optLong("startTime");
                endTime = conditionJson.optLong("endTime");
            }
            // Missing arrays leave the lists empty; each element is converted with optString.
            readStrings(json.optJSONArray("viewTrackUrls"), viewTrackUrls);
            readStrings(json.optJSONArray("clickTrackUrls"), clickTrackUrls);
        }
        return this;
    }

    /**
     * A null array adds nothing, so the loop condition also covers an absent key.
     */
    private static void readStrings(JSONArray array, List<String> into) {
        for (int i = 0; array != null && i < array.length(); i++) {
            into.add(array.optString(i));
        }
    }

    public int getAdvertId() {
        return advertId;
    }

    public String getType() {
        return type;
    }

    public boolean isImageAd() {
        return TYPE_IMAGE.equals(type);
    }

    public boolean isProxyAd() {
        return TYPE_PROXY.equals(type);
    }

    public boolean isImageOrProxyAd() {
        return isImageAd() || isProxyAd();
    }

    /**
     * The proxy's image once it has been fetched, else the first image.
     */
    public String getImageUrl() {
        // The proxy extra is used only when the type is proxy; other types ignore it even if it is
        // set.
        AdItemProxy proxy = (AdItemProxy) getExtra("proxy");
        if (isProxyAd() && proxy != null) {
            return proxy.getImageUrl();
        }
        // Null when the item has no images.
        return images.isEmpty() ? null : images.get(0).getUrl();
    }

    public List<AdItemImages> getAllImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public Content getContent() {
        return content;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * In seconds.
     */
    public int getShowDuration() {
        return showDuration;
    }

    public int getShowDurationMs() {
        // Seconds times 1000: a duration of 5 gives 5000 ms; unset gives 0.
        return showDuration * 1000;
    }

    /**
     * Chance in percent that a proxy item shows the third party's ad.
     */
    public int getShowPercent() {
        return showPercent;
    }

    /**
     * Whether a proxy item falls back to the default ad.
     */
    public boolean isFetchDefaultAdvert() {
        return fetchDefaultAdvert;
    }

    public String getOutsideAdvertUrl() {
        return outsideAdvertUrl;
    }

    /**
     * The show condition as the server sent it.
     */
    public String getCondition() {
        return condition;
    }

    /**
     * Start of the show window in ms; 0 is open.
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * End of the show window in ms; 0 is open.
     */
    public long getEndTime() {
        return endTime;
    }

    public List<String> getViewTrackUrls() {
        return viewTrackUrls;
    }

    public List<String> getClickTrackUrls() {
        return clickTrackUrls;
    }

    public static class Content {
        private final String text;
        private final String alt;

        Content(String text, String alt) {
            this.text = text;
            this.alt = alt;
        }

        public String getText() {
            return text;
        }

        public String getAlt() {
            return alt;
        }
    }
}
