/*
 * Shows an advert's pages in an endlessly paging ViewPager. The constructor installs a touch
 * listener and can add a default placeholder page. It then builds the adapter and page listener,
 * applies the configured scroll duration and creates the child views. viewInfos is the page list
 * shared by updateView, nextItem, addCustomView and release. addCustomView changes it and can
 * refresh the adapter, and release frees the created item views before emptying the list. Page
 * selections go to an optional PageListener, and a scrolling flag tracks whether a swipe is
 * part-way between pages.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.utils.Excep;
import cn.callalin.android.sdk.advert.view.CacheForeverAdapter;
import cn.callalin.android.sdk.advert.view.ForeverViewPager;

import java.util.ArrayList;
import java.util.List;

class FadeContainerSlideForeverImpl extends ForeverViewPager implements AdItemContainer {

    /**
     * This same list object is handed to the adapter in updateAdapter, so it holds the pages in
     * display order.
     */
    protected List<AdView.ViewInfo> viewInfos = new ArrayList<>();
    private TouchManager mTouchManager;
    private CacheForeverAdapter<AdView.ViewInfo> foreverAdapter;
    private final Ad mAd;
    private final AdOptions mAdOptions;
    AdView.PageListener pageListener;
    boolean scrolling;

    public FadeContainerSlideForeverImpl(Context context, final int adViewInnerId, Ad ad, AdOptions options, EventBus bus) {
        super(context);
        mAd = ad;
        mAdOptions = options;
        mTouchManager = new TouchManager();
        setOnTouchListener(mTouchManager);
        // This must run before updateView so that the default page is in viewInfos when the views
        // are created.
        addDefault(context, adViewInnerId, options);
        updateAdapter();
        if (options != null && options.getAdItemScrollDurationMs() > 0) {
            setScrollDuration(options.getAdItemScrollDurationMs());
        }
        updateView();
    }

    private void addDefault(final Context context, final int adViewInnerId, AdOptions options) {
        if (options != null) {
            if (options.getDefaultImageId() <= 0) {
                AdLogger.v(FadeContainerSlideForeverImpl.class.getSimpleName() + ": can not found default ad image,skip add default View.");
            } else {
                // The placeholder ad carries only the advert id taken from the options.
                Ad defaultAd = new Ad();
                defaultAd.setId(options.getAdId());
                try {
                    // The copy uses the runtime class of options, so a startup options object
                    // stays a startup one. Any failure is wrapped and passed to Excep.throwOrFire
                    // instead of being thrown here.
                    final AdOptions optionsCopy = options.getClass().newInstance();
                    options.copy(optionsCopy);
                    // Turning off tracking on the copy leaves the caller's options alone, because
                    // AdOptions.copy gave the copy its own AdvertTrackOptions.
                    optionsCopy.getTrackOptions().setTrackClick(false);
                    optionsCopy.getTrackOptions().setTrackView(false);
                    final Ad ad = defaultAd;
                    AdView.ViewProvider viewProvider = new AdView.ViewProvider() {
                        @Override
                        public View createNewView() {
                            // A new view is built each time the provider is asked, from the
                            // placeholder ad and the tracking-free options copy.
                            return AdItemFactory.getInstance().createView(context, adViewInnerId, ad, null, optionsCopy);
                        }
                    };
                    // Location -3 appends the page. notifyChanged is false because the constructor
                    // builds the adapter and the views right afterwards.
                    AdView.ViewInfo viewinfo = new AdView.ViewInfo(viewProvider, -3);
                    addCustomView(viewinfo, false);
                } catch (Exception e) {
                    Excep.throwOrFire(null, new RuntimeException(e));
                }
            }
        }
    }

    protected void updateAdapter() {
        // Each page view comes from a fresh createNewView call on its ViewInfo.
        foreverAdapter = new CacheForeverAdapter<AdView.ViewInfo>(this, viewInfos) {
            @Override
            public View instantiateView(AdView.ViewInfo viewInfo, int position) {
                return viewInfo.createNewView();
            }
        };
        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // True while the pager sits between two pages; it drops back to false once a page
                // settles with a zero offset.
                FadeContainerSlideForeverImpl.this.scrolling = (positionOffset != 0);
            }

            @Override
            public void onPageSelected(int position) {
                // The listener is optional and stays null until setPageListener is called.
                if (pageListener != null) {
                    pageListener.onPageChanged(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean isTouching() {
        return mTouchManager.isTouching();
    }

    @Override
    public void nextItem() {
        // On an empty page list the adapter is never asked to advance.
        if (viewInfos.size() != 0) {
            foreverAdapter.next();
        }
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public int getLoopCount() {
        // Returns 1 for a startup ad. It returns -1 for any other ad, and also when no ad was
        // given.
        return mAd != null && mAd.isStartupAd() ? 1 : -1;
    }

    @Override
    public void setPageListener(AdView.PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void updateView() {
        // Rebuilds every child from scratch. Android's addView rejects a view that already has a
        // parent, so a reused view is detached from its old parent first.
        removeAllViews();
        for (AdView.ViewInfo viewInfo : viewInfos) {
            View createdView = viewInfo.createNewView();
            if (createdView != null && createdView.getParent() != null) {
                ((ViewGroup) (createdView.getParent())).removeView(createdView);
            }
            // A null view is reported through Excep and skipped; the other pages are still added.
            if (createdView == null) {
                Excep.throwOrFire(this, new NullPointerException(AdView.ViewProvider.class.getSimpleName() + " can not return null view!"));
                continue;
            }
            addView(createdView);
        }
    }

    @Override
    public void addCustomView(AdView.ViewInfo viewInfo, boolean notifyChanged) {
        // -1: append to tail, -2: insert at head, -3: default (append), otherwise an explicit index
        if (viewInfo.getInsertLocation() == -1) {
            viewInfos.add(viewInfo);
        } else if (viewInfo.getInsertLocation() == -2) {
            viewInfos.add(0, viewInfo);
        } else if (viewInfo.getInsertLocation() == -3) {
            viewInfos.add(viewInfo);
        } else {
            // The index must lie between 0 and the list size, or ArrayList.add throws. Example:
            // with two pages, location 1 places the new page between them.
            viewInfos.add(viewInfo.getInsertLocation(), viewInfo);
        }
        // Without notifyChanged the list changes, but the adapter and the child views are not
        // refreshed until something else triggers an update.
        if (notifyChanged) {
            getAdapter().notifyDataSetChanged();
            updateView();
        }
    }

    @Override
    public List<AdView.ViewInfo> getViewInfoList() {
        // Returns a snapshot, so changes the caller makes do not reach the pager's own list.
        return new ArrayList<>(viewInfos);
    }

    @Override
    public void release() {
        if (viewInfos != null) {
            for (AdView.ViewInfo viewInfo : viewInfos) {
                // Only views that were already created and are AdItemViews get released; the other
                // pages are just dropped from the list.
                View view = viewInfo.getCreatedView();
                if ((view != null) && (view instanceof AdItemView)) {
                    ((AdItemView) view).release();
                    AdLogger.i("释放AdItemView");
                }
            }
            // Clearing the list and then notifying the adapter removes every page from the pager.
            viewInfos.clear();
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean foreverFirstTimeNoIdle() {
        return true;
    }

    @Override
    public void setScrollDuration(int durationInMills) {
        AdvertUtils.setScrollDuration(durationInMills, this);
    }

    @Override
    public int getScrollDuration() {
        // Without options it returns 250. Otherwise it returns the configured value, even one of 0
        // or less that the constructor did not apply.
        return mAdOptions == null ? AdOptions.DEFAULT_SCROLL_DURATION : mAdOptions.getAdItemScrollDurationMs();
    }
}
