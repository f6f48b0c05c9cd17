/*
 * Describes how an advert space is shown: text colour, background, slide type and auto-slide flag.
 * fill reads these from a JSON object, and isScroollType tests the parsed slide type. A null
 * object leaves every field as it was.
 */
package cn.callalin.android.sdk.advert.bean;

import org.json.JSONObject;

/**
 * 广告样式
 */
public class AdStyle implements Fillable<AdStyle> {
    /** 广告slide类型: 列表/循环列表 */
    public static final String ADVERT_SLIDE_TYPE_SLIDE = "slide";
    public static final String ADVERT_SLIDE_TYPE_SCROLL = "scroll";


    /**
     * 默认的字体颜色
     */
    private String color;

    /**
     * 默认的背景色
     */
    private String background;

    /**
     * 轮播类型
     */
    private String slideType;

    /**
     * 是否自动变换
     */
    private boolean autoSlide;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getSlideType() {
        return slideType;
    }

    public void setSlideType(String slideType) {
        this.slideType = slideType;
    }

    public boolean isAutoSlide() {
        return autoSlide;
    }

    public void setAutoSlide(boolean autoSlide) {
        this.autoSlide = autoSlide;
    }

    @Override
    public AdStyle fill(JSONObject json) {
        if (json != null) {
            // slideType and autoSlide come from the top level; a missing key gives null or false.
            slideType = json.optString("slideType", null);
            autoSlide = json.optBoolean("autoSlide", false);

            JSONObject styleJson = json.optJSONObject("style");
            // Colour and background sit in a nested "style" object. Without it, both keep their
            // earlier values rather than being reset.
            if (styleJson != null) {
                color = styleJson.optString("color", null);
                background = styleJson.optString("background", null);
            }
        }
        return this;
    }

    /**
     * Exact, case-sensitive match: "scroll" gives true, while "slide", "Scroll" or null give
     * false.
     */
    public boolean isScroollType() {
        return ADVERT_SLIDE_TYPE_SCROLL.equals(slideType);
    }
}
