package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.target.EventAdItemView;
import cn.callalin.android.sdk.advert.utils.Size;

/**
 * The view of one ad item. It listens for EventAdItemView on the bus: each subclass declares
 * onEventAdItemViewImpl, because the bus looks only at the methods of the listener's own class. A
 * tap fires the click statistic unless the subclass turns the default click off.
 */
abstract class AdItemView extends RelativeLayout {
    final int adViewInnerId;
    final Ad ad;
    final AdItem item;
    final EventBus bus;
    final AdOptions adOptions;

    AdItemView(Context context, int adViewInnerId, Ad ad, AdItem item, EventBus bus, AdOptions adOptions) {
        super(context);
        this.adViewInnerId = adViewInnerId;
        this.ad = ad;
        this.item = item;
        this.bus = bus;
        this.adOptions = adOptions;
        // Registered as soon as the view exists, and stays registered until release() is called.
        bus.registerEvent(EventAdItemView.class, this);
        // This is called from the constructor, so an override runs before the subclass's own
        // fields are set. It must not depend on them.
        if (shouldFireDefaultClick()) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    fireClick();
                }
            });
        }
    }

    public void release() {
        bus.unregisterEvent(EventAdItemView.class, this);
    }

    public abstract void onEventAdItemViewImpl(EventAdItemView e);

    /**
     * Marks this item viewed in the artifact once its view statistic has been fired.
     */
    protected void onEventAdItemView(EventAdItemView e) {
        // Only events for this slot and this very item count; the item is compared by identity.
        // With no artifact there is nothing to mark.
        if (e.getAdViewInnerId() == adViewInnerId && e.getAdItem() == item && adOptions.getAdArtifact() != null) {
            adOptions.getAdArtifact().setViewed(item);
        }
    }

    protected void fireClick() {
        // An item-less view fires no statistic on a tap.
        if (item != null) {
            new AdItemHandler(adViewInnerId, ad, item, adOptions).fireClickStatistic();
        }
    }

    protected boolean shouldFireDefaultClick() {
        return true;
    }

    /**
     * The measure specs that keep the image's proportions: the given width and the height that
     * goes with it, once the image size is known.
     */
    Size measureForFix(ImageView iv, int widthMeasureSpec, int heightMeasureSpec) {
        // Only providers with a bounded width are adjusted. An unspecified width, or an unknown
        // image size, passes the specs through unchanged.
        if (this instanceof MeasureProvider && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            MeasureProvider provider = (MeasureProvider) this;
            if (provider.getOriginWidth() > 0 && provider.getOriginHeight() > 0) {
                // E.g. a 720 px spec width and a 640x320 image give 720 * 320 / 640 = 360 px. The
                // width spec is returned as it came.
                int height = MeasureSpec.getSize(widthMeasureSpec) * provider.getOriginHeight() / provider.getOriginWidth();
                return new Size(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        return new Size(widthMeasureSpec, heightMeasureSpec);
    }
}
