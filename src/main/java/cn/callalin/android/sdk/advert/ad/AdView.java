/*
 * Ties one ad slot to the shared event bus. loadAd registers the view, shows a placeholder and
 * starts the asynchronous load, and the bus callbacks later swap in the real container, start the
 * loop and report views. Every event carries an inner id, and each callback drops events meant for
 * other views. release is the one teardown, run before each new container, on close and on detach,
 * so at most one container and one loop manager are alive at a time. The window hooks pause and
 * resume the loop and set the height.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAdAttached;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.event.target.EventAdLoadFail;
import cn.callalin.android.sdk.advert.event.target.EventAdLoaded;

/**
 * The view of one ad slot, declared in a layout or made in code; AdManager.loadAd fills it. It shows
 * a placeholder container while the ad loads, then the ad's container, loops it when the ad slides
 * by itself, and hides when the ad is closed. The bus callbacks are declared here, in the class
 * itself, because the bus looks only at the listener's own methods.
 */
public class AdView extends FrameLayout {
    /**
     * Shared counter behind the inner ids: the first view gets 1, and the value only grows, so no
     * two views in the process get the same id.
     */
    private static int nextInnerId = 1;

    /**
     * Fixed at construction; since one bus serves all views, this id is the only way a callback
     * tells its own events from another view's.
     */
    private final int adViewInnerId = nextInnerId++;
    private AdOptions adOptions;
    /**
     * Null until loadAd runs, so a view attached before any load fires no attached event.
     */
    private EventBus bus;
    /**
     * Set only by a loaded event; fireViewStatistic reads it and is called only after that, and
     * onMeasure falls back to the placeholder image while it is null.
     */
    private Ad ad;
    private AdItemContainer container;
    private AdContainerLoopManager loopManager;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void loadAd(AdOptions options, AdLoadListener listener) {
        adOptions = options;
        bus = EventBusFactory.getBus();
        bus.registerEvent(EventAdLoaded.class, this);
        bus.registerEvent(EventAdLoadFail.class, this);
        bus.registerEvent(EventAdCloseRequest.class, this);
        // The placeholder has no ad and may loop. Showing it before the request starts gives the
        // slot a page, and a height from the default image, while the data loads.
        showContainer(AdItemContainerFactory.getInstance().createAdItemContainer(getContext(), adViewInnerId, null, true, options, bus));
        AdLoader.loadDataAsyn(adViewInnerId, options, new AdItemFilterProviderImpl(options, AdLoader.rd), listener);
    }

    private void onEventAdLoaded(EventAdLoaded e) {
        if (e.getAdViewInnerId() != adViewInnerId) {
            return;
        }
        ad = e.getAd();
        // Looping pages only for a non-startup ad with several items: three items on space 10 give
        // true; one item, or any ad on space 52, gives false.
        boolean canForever = !ad.isStartupAd() && ad.getList().size() > 1;
        AdItemContainer adItemContainer = AdItemContainerFactory.getInstance()
                .createAdItemContainer(getContext(), adViewInnerId, ad, canForever, adOptions, bus);
        showContainer(adItemContainer);
        setVisibility(VISIBLE);
        // Manual paging is reported by the container's listener and timed paging by the loop's
        // listener; both end in fireViewStatistic with the new index.
        adItemContainer.setPageListener(new PageListener() {
            @Override
            public void onPageChanged(int index) {
                fireViewStatistic(index);
            }
        });
        loopManager = new AdContainerLoopManager(adItemContainer);
        loopManager.setLoopListener(new AdContainerLoopManager.LoopListener() {
            @Override
            public void onLoopStart(AdContainerLoopManager adContainerLoopManager) {
            }

            @Override
            public void onLoopStop(AdContainerLoopManager adContainerLoopManager) {
            }

            @Override
            public void onPageChanged(AdContainerLoopManager adContainerLoopManager, int index) {
                fireViewStatistic(index);
            }
        });
        // The loop starts for a startup ad even when its style does not slide automatically.
        if (ad.getStyle().isAutoSlide() || ad.isStartupAd()) {
            loopManager.start();
        }
        // Reports index 0, the page on screen as soon as the container is added.
        fireViewStatistic(0);
        // A non-null token means the view is already attached, so onAttachedToWindow has run;
        // firing here announces the newly shown ad.
        if (getWindowToken() != null) {
            bus.fireEvent(new EventAdAttached(adViewInnerId));
        }
    }

    private void onEventAdLoadFail(EventAdLoadFail e) {
        // The placeholder page, if any, stays until it is closed.
        if (e.getAdViewInnerId() == adViewInnerId && (container == null || container.getViewInfoList().isEmpty())) {
            // Hides the slot only when there is nothing to show, either no container or one with
            // no pages.
            setVisibility(GONE);
        }
    }

    private void onEventAdCloseRequest(EventAdCloseRequest e) {
        if (e.getAdViewInnerId() == adViewInnerId) {
            // Releasing before hiding stops the loop and frees the container, so a closed ad
            // neither pages nor keeps its views.
            release();
            setVisibility(GONE);
        }
    }

    private void fireViewStatistic(int index) {
        // index must be a valid position in ad.getList(); a new handler is built for each reported
        // view.
        new AdItemHandler(adViewInnerId, ad, ad.getList().get(index), adOptions).fireViewStatistic();
    }

    private void showContainer(AdItemContainer adItemContainer) {
        // Stops the old loop and removes the old container before the new one is added, so the
        // placeholder never stays under the loaded ad.
        release();
        container = adItemContainer;
        // The cast relies on the factory's containers being Views; the container fills the slot
        // both ways.
        addView((View) adItemContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void release() {
        if (loopManager != null) {
            loopManager.stop();
            loopManager = null;
        }
        if (container != null) {
            container.release();
            removeView((View) container);
            container = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bus != null) {
            bus.fireEvent(new EventAdAttached(adViewInnerId));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, the view holds no container or loop; attaching again only fires the
        // attached event and does not restore the ad.
        release();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Null before an ad is loaded or after release, and then visibility changes do nothing.
        if (loopManager != null) {
            if (visibility == VISIBLE) {
                loopManager.onResume();
            } else {
                loopManager.pause();
            }
        }
    }

    /**
     * A pager can not wrap its content, so unless the height is fixed the view takes the height
     * that keeps the first item's image in proportion (the placeholder's while the ad loads), or
     * 40 dp for text; none before there is anything to show.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent is kept; otherwise the height is worked out below and
        // forced as exact.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (ad != null && !ad.getList().isEmpty()) {
                AdItem item = ad.getList().get(0);
                Integer imageWidth = (Integer) item.getExtra(AdItem.KEY_EXTRA_WIDTH);
                Integer imageHeight = (Integer) item.getExtra(AdItem.KEY_EXTRA_HEIGHT);
                if (imageWidth != null && imageHeight != null && imageWidth > 0) {
                    // Integer arithmetic: a width of 1080 and an image of 640 by 200 give 1080 *
                    // 200 / 640 = 337.
                    height = width * imageHeight / imageWidth;
                } else {
                    // Used when the first item has no usable image size; at density 3 this is 120
                    // px.
                    height = (int) (40 * getResources().getDisplayMetrics().density);
                }
            } else if (adOptions != null && adOptions.getDefaultImageId() > 0) {
                Drawable drawable = getResources().getDrawable(adOptions.getDefaultImageId());
                // Math.max keeps a zero intrinsic width from causing a division by zero.
                height = width * drawable.getIntrinsicHeight() / Math.max(1, drawable.getIntrinsicWidth());
            }
            // With no ad and no default image the height stays 0, so the slot takes no space until
            // a page exists.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface ViewProvider {
        View createNewView();
    }

    public interface PageListener {
        void onPageChanged(int index);
    }

    /**
     * One page of a container. The view is made once, on first use, and kept.
     */
    public static class ViewInfo {
        private final ViewProvider provider;
        /**
         * -1 appends, -2 prepends, -3 is the special placeholder page, 0 or more is the list index.
         */
        private final int insertLocation;
        /**
         * Stays 0 until it is set.
         */
        private int showDurationMs;
        private boolean showSmooth;
        private View createdView;

        public ViewInfo(ViewProvider provider, int insertLocation) {
            this.provider = provider;
            this.insertLocation = insertLocation;
        }

        public int getInsertLocation() {
            return insertLocation;
        }

        public int getShowDurationMs() {
            return showDurationMs;
        }

        public void setShowDurationMs(int showDurationMs) {
            this.showDurationMs = showDurationMs;
        }

        public boolean isShowSmooth() {
            return showSmooth;
        }

        public void setShowSmooth(boolean showSmooth) {
            this.showSmooth = showSmooth;
        }

        public View getCreatedView() {
            return createdView;
        }

        /**
         * The provider is called only the first time; later calls return the same view, so a page
         * keeps its state while the pager shows it again.
         */
        public View createNewView() {
            if (createdView == null) {
                createdView = provider.createNewView();
            }
            return createdView;
        }
    }
}
