package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.view.View;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.utils.Excep;

/**
 * The placeholder container that does not loop: the slide container with no ad, holding only the
 * default-image page (with tracking off), when a default image id is set.
 */
class FadeContainerSlideImpl extends AdItemContainerSlideImpl {

    public FadeContainerSlideImpl(final Context context, final int adViewInnerId, AdOptions options, EventBus bus) {
        super(context, adViewInnerId, null, options, bus);
        if (options != null && options.getDefaultImageId() > 0) {
            try {
                final AdOptions optionsCopy = options.getClass().newInstance();
                options.copy(optionsCopy);
                optionsCopy.getTrackOptions().setTrackClick(false);
                optionsCopy.getTrackOptions().setTrackView(false);
                final Ad defaultAd = new Ad();
                defaultAd.setId(options.getAdId());
                addCustomView(new AdView.ViewInfo(new AdView.ViewProvider() {
                    @Override
                    public View createNewView() {
                        return AdItemFactory.getInstance().createView(context, adViewInnerId, defaultAd, null, optionsCopy);
                    }
                }, -1), true);
            } catch (Exception e) {
                Excep.throwOrFire(this, new RuntimeException(e));
            }
        }
    }
}
