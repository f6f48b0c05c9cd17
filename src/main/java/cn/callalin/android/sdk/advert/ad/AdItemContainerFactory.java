/*
 * Chooses the AdItemContainer that backs an ad view, based on whether an Ad is supplied and
 * whether endless paging is allowed. The factory holds no state; getInstance() creates the single
 * instance on its first call. With an Ad, a slide container is built. Without one, a fade
 * container is built, and the forever variant is handed a null Ad.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.event.EventBus;

final class AdItemContainerFactory {
    private AdItemContainerFactory() {
    }

    private static AdItemContainerFactory instance = null;

    public static AdItemContainerFactory getInstance() {
        if (instance == null) {
            instance = new AdItemContainerFactory();
        }
        return instance;
    }

    public AdItemContainer createAdItemContainer(Context context,
                                                 int adViewInnerId,
                                                 Ad ad,
                                                 boolean canForever,
                                                 AdOptions adOptions,
                                                 EventBus eventBus) {
        AdItemContainer adItemContainer;
        // Without an Ad the fade containers are used.
        if (ad == null) {
            if (canForever) {
                adItemContainer = new FadeContainerSlideForeverImpl(context, adViewInnerId, null, adOptions, eventBus);
            } else {
                adItemContainer = new FadeContainerSlideImpl(context, adViewInnerId, adOptions, eventBus);
            }
        } else {
            if (canForever) {
                adItemContainer = new AdItemContainerSlideForeverImpl(context, adViewInnerId, ad, adOptions, eventBus);
            } else {
                adItemContainer = new AdItemContainerSlideImpl(context, adViewInnerId, ad, adOptions, eventBus);
            }
            // Only slide containers are switched to vertical, and only when the Ad's style names
            // the "scroll" slide type; fade containers keep their default orientation.
            if (ad.getStyle().getSlideType().equals("scroll")) {
                adItemContainer.setOrientationVertical();
            }
        }
        return adItemContainer;

    }
}
