package cn.callalin.android.sdk.advert.ad;

import android.content.Context;

import cn.callalin.android.sdk.advert.event.EventBus;

/**
 * The placeholder container that does not loop: the slide container with no ad. AdView asks for
 * the looping one, FadeContainerSlideForeverImpl, which holds the default-image page.
 */
class FadeContainerSlideImpl extends AdItemContainerSlideImpl {

    public FadeContainerSlideImpl(Context context, int adViewInnerId, AdOptions options, EventBus bus) {
        // Passes no ad, so the parent container must accept being built without one.
        super(context, adViewInnerId, null, options, bus);
    }
}
