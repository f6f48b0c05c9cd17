/*
 * Gives code outside this package a narrow handle on one ad item. It fires click and view
 * statistic events on the shared event bus and exposes the item's images, type, text, title and
 * id. Each getter copes with a null item by returning null, or -1 for the id.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAdItemClick;
import cn.callalin.android.sdk.advert.event.target.EventAdItemView;

import java.util.List;

/**
 * Handle the event for one adItem
 */
public class AdItemHandler {

    private final Ad ad;
    private final AdItem adItem;

    private final int adViewInnerId;
    private final AdOptions adOptions;

    public AdItemHandler(int adViewInnerId, Ad ad, AdItem adItem, AdOptions adOptions) {
        this.ad = ad;
        this.adItem = adItem;
        this.adViewInnerId = adViewInnerId;
        this.adOptions = adOptions;
    }

    public void fireClickStatistic() {
        // Passes only the tracking options, while the view event gets the whole options; adOptions
        // must not be null here.
        EventBusFactory.getInstance().getEventBus().fireEvent(
                new EventAdItemClick(adViewInnerId, ad, adItem, adOptions.getTrackOptions()));
    }

    public void fireViewStatistic() {
        EventBusFactory.getInstance().getEventBus().fireEvent(
                new EventAdItemView(adViewInnerId, ad, adItem, adOptions));
    }

    public List<AdItemImages> getAdImages() {
        return adItem == null ? null : adItem.getAllImages();
    }

    public String getImageType() {
        return adItem == null ? null : adItem.getType();
    }

    public String getAdText() {
        // The text is null when either the item or its content is missing.
        return (adItem == null || adItem.getContent() == null) ? null : adItem.getContent().getText();
    }

    public String getAdTitle() {
        return adItem == null ? null : adItem.getTitle();
    }

    public int getAdItemId() {
        // -1 is returned when there is no item.
        return adItem == null ? -1 : adItem.getAdvertId();
    }

}
