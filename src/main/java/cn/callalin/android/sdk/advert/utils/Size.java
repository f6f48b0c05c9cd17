/*
 * Two ints fixed when built and read back unchanged; nothing here encodes or decodes them as
 * measure specs.
 */
package cn.callalin.android.sdk.advert.utils;

/**
 * A pair of measure specs.
 */
public class Size {
    private final int measuredWidth;
    private final int measuredHeight;

    public Size(int measuredWidth, int measuredHeight) {
        this.measuredWidth = measuredWidth;
        this.measuredHeight = measuredHeight;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }
}
