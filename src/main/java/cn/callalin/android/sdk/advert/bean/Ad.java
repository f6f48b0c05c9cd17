/*
 * Turns a stored AdvertEntity into a space id, a closeable flag, a style and an ordered item list.
 * The style and list fields are final and returned as they are by their getters, so callers that
 * change them change this ad.
 */
package cn.callalin.android.sdk.advert.bean;

import cn.callalin.android.sdk.advert.db.entity.AdvertEntity;
import cn.callalin.android.sdk.advert.exception.AdJsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad of one space, parsed from the server's answer as stored in an AdvertEntity:
 * {"data": {"closeable", "slideType", "autoSlide", "style": {..}, "itemList": [..]}}.
 */
public class Ad {
    /**
     * The space of the start-up ad, as in AdOptions.Builder.
     */
    public static final int STARTUP_AD_ID = 52;

    private int id;
    private boolean closeable;
    private final AdStyle style = new AdStyle();
    private final List<AdItem> list = new ArrayList<AdItem>();

    public Ad() {
        style.setSlideType(AdStyle.ADVERT_SLIDE_TYPE_SLIDE);
    }

    /**
     * No entity gives an empty ad.
     */
    public Ad(AdvertEntity entity) {
        // The default constructor runs first, so even an empty ad has the slide type.
        this();
        if (entity == null) {
            return;
        }
        id = entity.getSpaceId();
        try {
            JSONObject root = new JSONObject(entity.getAdvertData());
            JSONObject data = root.optJSONObject("data");
            // An answer without a "data" wrapper is read from its root.
            if (data == null) {
                data = root;
            }
            closeable = data.optBoolean("closeable");
            style.fill(data);
            // Parsing can leave the slide type null; it falls back to slide.
            if (style.getSlideType() == null) {
                style.setSlideType(AdStyle.ADVERT_SLIDE_TYPE_SLIDE);
            }
            JSONArray items = data.optJSONArray("itemList");
            for (int i = 0; items != null && i < items.length(); i++) {
                // getJSONObject throws on an element that is not an object, and the whole
                // constructor then fails with AdJsonParseException.
                list.add(new AdItem().fill(items.getJSONObject(i)));
            }
        } catch (JSONException e) {
            throw new AdJsonParseException("Can not parse the ad of space " + id, e);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public AdStyle getStyle() {
        return style;
    }

    public List<AdItem> getList() {
        return list;
    }

    /**
     * True only for space 52, for example an entity whose spaceId is 52.
     */
    public boolean isStartupAd() {
        return id == STARTUP_AD_ID;
    }
}
