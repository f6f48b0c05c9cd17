/*
 * Contract between an ad carousel view and AdContainerLoopManager. The manager reads the loop
 * count, the item list with its per-item durations, the scroll duration and the scrolling and
 * touching state, and pages through nextItem or setCurrentItem. Page changes come back through
 * setPageListener. addCustomView and updateView change and rebuild the item views, and release
 * frees them.
 */
package cn.callalin.android.sdk.advert.ad;

import java.util.List;

public interface AdItemContainer {
    /**
     * 更新Views。比如AdItem可能动态加或减
     */
    void updateView();

    /**
     * 释放资源
     */
    void release();

    /**
     * 是不是无限循环，
     *
     * @return 0是没有循环，-1是无限循环
     */
    int getLoopCount();

    /**
     * 下一条广告轮询
     */
    void nextItem();

    /**
     * 获得当前显示的ITEM
     */
    int getCurrentItem();

    /**
     * 设置新的View
     */
    void addCustomView(AdView.ViewInfo viewInfo, boolean notifyStateChanged);

    /**
     * 获得ViewInfo
     */
    List<AdView.ViewInfo> getViewInfoList();

    /**
     * 是否滚动中
     */
    boolean isScrolling();

    /**
     * setCurrentItem
     */
    void setCurrentItem(int index, boolean smoothScroll);

    /**
     * forever滚动第一次，不sleep
     */
    boolean foreverFirstTimeNoIdle();

    void setOrientationVertical();

    /**
     * 是否用户 正在触摸
     */
    boolean isTouching();

    void setPageListener(AdView.PageListener pageListener);

    /**
     * 设置滚动速度
     */
    void setScrollDuration(int scrollDurationMs);

    /**
     * 或取滚动速度
     */
    int getScrollDuration();
}
