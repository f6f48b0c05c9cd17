/*
 * Holds one car series linked to an article, read from JSON by fill.
 */
package cn.callalin.android.qichetoutiao.lib.model;

import org.json.JSONObject;

/**
 * 文章相关车系，价格单位为元
 */
public class CarSerials {
    private long id;
    private String name;
    private String imgUrl;
    private int minPrice;
    private int maxPrice;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    /**
     * A missing key leaves null text and 0 for id and prices. Returns this, so creating and
     * filling is one expression.
     */
    public CarSerials fill(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name", null);
        imgUrl = json.optString("imgUrl", null);
        minPrice = json.optInt("minPrice");
        maxPrice = json.optInt("maxPrice");
        return this;
    }
}
