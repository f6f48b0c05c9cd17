package cn.callalin.android.sdk.advert.ad;

/**
 * Gives the size of an item's loaded image, so the item can be measured in its proportions.
 */
interface MeasureProvider {
    /**
     * Zero or less means the size is unknown, and measureForFix then leaves the specs unchanged.
     */
    int getOriginWidth();

    int getOriginHeight();
}
