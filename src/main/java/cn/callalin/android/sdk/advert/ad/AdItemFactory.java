/*
 * Lazily created singleton that picks the view class for an ad item. Startup ads get the startup
 * view, items that are null or are image or proxy ads get the image view, and all others get the
 * text view, each bound to the shared event bus.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.EventBusFactory;

/**
 * AdItem工厂
 */
class AdItemFactory {
    private static AdItemFactory instance;

    private AdItemFactory() {
    }

    public static AdItemFactory getInstance() {
        if (instance == null) {
            instance = new AdItemFactory();
        }
        return instance;
    }

    public AdItemView createView(Context context, final int adViewInnerId, final Ad ad, final AdItem item, AdOptions adOptions) {
        final EventBus bus = EventBusFactory.getInstance().getEventBus();
        final boolean imageAd = item != null && item.isImageOrProxyAd();
        // The startup check comes first, so a startup ad uses the startup view whatever its item
        // type; ad must not be null here.
        if(ad.isStartupAd()) {
            return new AdItemStartUpViewImpl(context, adViewInnerId, ad, item, bus, adOptions);
        } else if(item == null || imageAd) {
            return  new AdItemImageViewImpl(context, adViewInnerId, ad, item, bus, adOptions);
        } else {
            return  new AdItemTextViewImpl(context, adViewInnerId, ad, item, bus, adOptions);
        }
    }
}
