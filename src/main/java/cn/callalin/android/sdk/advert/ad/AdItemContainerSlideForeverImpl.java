/*
 * Endless-paging ad carousel built on ForeverViewPager. Each AdItem of the Ad becomes a ViewInfo
 * whose provider builds the item view through AdItemFactory, with that item's show duration and
 * smooth paging. The constructor fills viewInfoList, then sets up a CacheForeverAdapter over it
 * and a page change listener. Next it applies the configured scroll duration and adds the item
 * views. The listener keeps the scrolling flag current and passes selected positions to the
 * PageListener, and TouchManager tracks touches. Together these let AdContainerLoopManager decide
 * when to call nextItem.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.utils.Excep;
import cn.callalin.android.sdk.advert.view.CacheForeverAdapter;
import cn.callalin.android.sdk.advert.view.ForeverViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用Slide滚动的效果呈现
 */
class AdItemContainerSlideForeverImpl extends ForeverViewPager implements AdItemContainer {
    /**
     * ViewInfo的集合。
     * 里面放的是ItemView和自定义的View
     */
    protected List<AdView.ViewInfo> viewInfoList = new ArrayList<AdView.ViewInfo>();


    /**
     * 广告容器适配器
     */
    private CacheForeverAdapter<AdView.ViewInfo> foreverAdapter;


    /**
     * Installed as this pager's touch listener, so isTouching() reflects whether the user is
     * holding the carousel.
     */
    private TouchManager touchManager;
    AdView.PageListener pageListener;
    /**
     * 是否滚动中
     */
    boolean scrolling;
    /**
     * 所拥有的广告
     */
    final Ad ad;
    final AdOptions adOptions;

    public AdItemContainerSlideForeverImpl(Context context,
                                           final int adViewInnerId,
                                           Ad ad,
                                           AdOptions adOptions,
                                           EventBus eventBus) {
        super(context);
        this.ad = ad;
        this.adOptions = adOptions;
        this.touchManager = new TouchManager();
        this.setOnTouchListener(touchManager);
        // With no Ad, no items are created and the list stays empty.
        if (this.ad != null) {
            for (int i = 0; i < this.ad.getList().size(); i++) {
                final AdItem adItem = this.ad.getList().get(i);
                AdView.ViewInfo viewInfo = new AdView.ViewInfo(new AdView.ViewProvider() {
                    @Override
                    public View createNewView() {
                        return AdItemFactory.getInstance().createView(getContext(),
                                adViewInnerId, AdItemContainerSlideForeverImpl.this.ad, adItem, AdItemContainerSlideForeverImpl.this.adOptions);
                    }
                }, i);
                viewInfo.setShowDurationMs(adItem.getShowDurationMs());
                viewInfo.setShowSmooth(true);
                // Passes false so nothing is refreshed before the adapter exists; updateAdapter
                // and updateView below build everything once.
                addCustomView(viewInfo, false);
            }
        }
        updateAdapter();
        if (adOptions != null) {
            int scrollDurationMs = adOptions.getAdItemScrollDurationMs();
            // Only a positive configured value replaces the pager's default scroll speed.
            if (scrollDurationMs > 0) {
                setScrollDuration(scrollDurationMs);
            }
        }
        updateView();
    }


    protected void updateAdapter() {
        foreverAdapter = new CacheForeverAdapter<AdView.ViewInfo>(this, viewInfoList) {
            @Override
            public View instantiateView(AdView.ViewInfo viewInfo, int position) {
                // Each page the adapter asks for gets a freshly built view from the item's
                // provider.
                return viewInfo.createNewView();
            }
        };
        this.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // position当前位置
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // True while the page is partly offset, as during a drag or an animated move;
                // false once it rests exactly on a page.
                scrolling = positionOffset != 0;
            }

            @Override
            public void onPageSelected(int position) {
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
    public void addCustomView(AdView.ViewInfo viewInfo, boolean notifyStateChanged) {
        // An insert location of -1 appends and -2 puts the item first; -3 keeps it out of the
        // list, and any other value is used as the list index. Example: location 1 with three
        // items makes it the second item.
        if (viewInfo.getInsertLocation() == -1) {
            viewInfoList.add(viewInfo);
        } else if (viewInfo.getInsertLocation() == -2) {
            viewInfoList.add(0, viewInfo);
        } else if (viewInfo.getInsertLocation() == -3) {
            // -3 不插入
        } else {
            viewInfoList.add(viewInfo.getInsertLocation(), viewInfo);
        }
        if (notifyStateChanged) {
            // Only when asked does this refresh the adapter and rebuild the child views.
            getAdapter().notifyDataSetChanged();
            updateView();
        }
    }

    @Override
    public List<AdView.ViewInfo> getViewInfoList() {
        // Returns a copy, so callers cannot add or remove items. The ViewInfo objects inside are
        // still shared.
        return new ArrayList<AdView.ViewInfo>(viewInfoList);
    }

    @Override
    public void release() {
        // Releases only views already created that are AdItemViews. Clearing the list afterwards
        // makes nextItem do nothing.
        if (viewInfoList != null) {
            for (AdView.ViewInfo viewInfo : viewInfoList) {
                View view = viewInfo.getCreatedView();
                if (view != null && view instanceof AdItemView) {
                    ((AdItemView) view).release();
                    AdLogger.v("释放AdItemView");
                }
            }
            viewInfoList.clear();
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean isTouching() {
        return touchManager.isTouching();
    }

    @Override
    public void nextItem() {
        if (viewInfoList.size() == 0) {
            return;
        }
        foreverAdapter.next();
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public int getLoopCount() {
        // Loops forever (-1) unless the Ad is a startup ad, which gets a single pass.
        // AdContainerLoopManager then runs the limited loop for startup ads.
        if (ad == null || !ad.isStartupAd()) {
            return -1;
        }
        return 1;
    }

    @Override
    public boolean foreverFirstTimeNoIdle() {
        // Lets the forever loop page once right after it starts, without first waiting the current
        // item's duration.
        return true;
    }

    @SuppressWarnings("Duplicates")
    @Override
    public void updateView() {
        // Rebuilds the children from scratch: all are removed, then one new view is added per
        // ViewInfo, detached first from any other parent.
        removeAllViews();
        for (AdView.ViewInfo viewInfo : viewInfoList) {
            View view = viewInfo.createNewView();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view == null) {
                // 错误的返回
                Excep.throwOrFire(this, new NullPointerException(AdView.ViewProvider.class.getSimpleName() + " can not return null view!"));
            }
            addView(view);
        }
    }

    @Override
    public void setPageListener(AdView.PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void setScrollDuration(int scrollDurationMs) {
        AdvertUtils.setScrollDuration(scrollDurationMs, this);
    }

    @Override
    public int getScrollDuration() {
        // The loop manager adds this value to each item's wait. Without options it is
        // AdOptions.DEFAULT_SCROLL_DURATION; with options, their configured value is returned as
        // is.
        return adOptions == null ? AdOptions.DEFAULT_SCROLL_DURATION : adOptions.getAdItemScrollDurationMs();
    }
}
