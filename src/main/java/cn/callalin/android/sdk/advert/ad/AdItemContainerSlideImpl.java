/*
 * Builds a vertically swiping pager of ad item pages from an Ad's item list. The constructor wraps
 * each item in a ViewInfo whose provider asks AdItemFactory for the view, and registers each one
 * without a refresh. It then installs an adapter that reads viewInfoList and a page listener that
 * tracks scrolling and forwards page selections, and finally calls updateView. viewInfoList is the
 * shared state: addCustomView, updateView, the adapter and release all read or change it, so the
 * adapter must be notified after any change, which updateView and release do. nextItem wraps from
 * the last page back to the first.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.utils.Excep;
import cn.callalin.android.sdk.advert.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动的容器
 */
class AdItemContainerSlideImpl extends VerticalViewPager implements AdItemContainer {
    /**
     * 是否当前正在滚动
     */
    boolean scrolling;
    final Ad mAd;
    final AdOptions mAdOptions;
    /**
     * Ordered pages; the adapter's count and positions come straight from this list, so list index
     * i is pager position i.
     */
    protected List<AdView.ViewInfo> viewInfoList = new ArrayList<AdView.ViewInfo>();

    private TouchManager mTouchManager;
    AdView.PageListener pageListener;

    public AdItemContainerSlideImpl(Context context, final int adViewInnerId, final Ad mAd, final AdOptions mAdOptions, final EventBus bus) {
        super(context);
        this.mAd = mAd;
        this.mAdOptions = mAdOptions;

        // Kept so isTouching can report whether the user is currently holding the pager.
        mTouchManager = new TouchManager();
        setOnTouchListener(mTouchManager);

        if (mAd != null) {
            for (int i = 0; i < mAd.getList().size(); i++) {
                final AdItem item = mAd.getList().get(i);
                AdView.ViewInfo vi = new AdView.ViewInfo(new AdView.ViewProvider() {
                    @Override
                    public View createNewView() {
                        return AdItemFactory.getInstance().createView(
                                AdItemContainerSlideImpl.this.getContext(),
                                adViewInnerId,
                                mAd, item, mAdOptions);
                    }
                }, i);
                vi.setShowDurationMs(item.getShowDurationMs());
                vi.setShowSmooth(true);
                // Passing false matters here: updateView calls
                // getAdapter().notifyDataSetChanged(), and no adapter is set yet, so the single
                // refresh happens at the end of the constructor.
                addCustomView(vi, false);//不刷新Adapter
            }
        }

        setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public int getCount() {
                return viewInfoList.size();
            }


            @Override
            public Object instantiateItem(ViewGroup container, int position) {//从无到有
                // A view that was already built is reused; the provider is asked for a new one
                // only when none exists.
                View createdView = viewInfoList.get(position).getCreatedView();
                if (createdView == null) {
                    createdView = viewInfoList.get(position).createNewView();
                }
                // A view can have only one parent, and Android's addView throws if the child is
                // still attached elsewhere, so it is detached first.
                if (createdView.getParent() != null) {//remove from old parent!!
                    ((ViewGroup) createdView.getParent()).removeView(createdView);
                }
                container.addView(createdView);
                return createdView;
            }

            // Pages are not removed here; instantiateItem detaches and re-adds them when they come
            // back.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
        setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
                // Any nonzero offset means the pager sits between two pages, so scrolling becomes
                // false only when a page is exactly in place.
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

        // A zero or negative duration leaves the pager's default scroll speed.
        if (mAdOptions != null && mAdOptions.getAdItemScrollDurationMs() > 0) {
            setScrollDuration(mAdOptions.getAdItemScrollDurationMs());
        }

        updateView();
    }

    @Override
    public boolean isTouching() {
        return mTouchManager.isTouching();
    }

    @Override
    public void nextItem() {
        if (viewInfoList.size() == 0) {
            return;
        }
        // From the last page it jumps back to page 0, e.g. with 3 pages the order is 0, 1, 2, 0.
        if (getCurrentItem() == viewInfoList.size() - 1) {
            setCurrentItem(0);
        } else {
            setCurrentItem(getCurrentItem() + 1);
        }
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public int getLoopCount() {
        // Startup ads report a loop count of 1, all others -1.
        return mAd != null && mAd.isStartupAd() ? 1 : -1;
    }

    @Override
    public void updateView() {

        // Clears the children, then asks every ViewInfo provider for a fresh view and adds it; a
        // null view is reported through Excep and nothing is added for it.
        removeAllViews();
        for (AdView.ViewInfo viewInfo : viewInfoList) {
            View view = viewInfo.createNewView();
            if (view == null) {
                Excep.throwOrFire(this, new NullPointerException(AdView.ViewProvider.class.getSimpleName() + " can not return null view!"));
            } else {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view);
            }
        }
        // Resets to the first page without animation before the adapter is notified.
        setCurrentItem(0, false);    //This for can start at 1st item!
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setPageListener(AdView.PageListener listener) {
        this.pageListener = listener;
    }

    @Override
    public void addCustomView(AdView.ViewInfo vi, boolean updateList) {
        // -1 appends, -2 prepends, -3 adds nothing, and any other value is used as an index, which
        // must lie in 0..size or List.add throws.
        if (vi.getInsertLocation() == -1) {//插到末尾
            viewInfoList.add(vi);
        } else if (vi.getInsertLocation() == -2) {//插到开头
            viewInfoList.add(0, vi);
        } else if (vi.getInsertLocation() != -3) { //-3 不做处理
            viewInfoList.add(vi.getInsertLocation(), vi);
        }

        if (updateList) {
            updateView();
        }
    }

    @Override
    public List<AdView.ViewInfo> getViewInfoList() {
        // Returns a copy, so callers cannot change the pager's own list.
        return new ArrayList<AdView.ViewInfo>(viewInfoList);
    }

    @Override
    public void release() {
        if (viewInfoList != null) {
            // Only views that were already created and are AdItemViews get released; the list is
            // then emptied and the adapter notified so it reports zero pages.
            for (AdView.ViewInfo viewInfo : viewInfoList) {
                View view = viewInfo.getCreatedView();
                if (view != null && view instanceof AdItemView) {
                    ((AdItemView) view).release();
                    AdLogger.i("释放AdItemView");
                }
            }
            viewInfoList.clear();
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean foreverFirstTimeNoIdle() {
        return false;
    }

    @Override
    public void setScrollDuration(int milliseconds) {
        //Note: change sliding speed
        AdvertUtils.setScrollDuration(milliseconds, this);
    }

    @Override
    public int getScrollDuration() {
        // Without options this falls back to the default; with options it returns their value even
        // when it is not positive, though the constructor applied only positive ones.
        return mAdOptions == null ? AdOptions.DEFAULT_SCROLL_DURATION : mAdOptions.getAdItemScrollDurationMs();
    }
}
