package cn.callalin.android.sdk.advert.utils;

import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.sdk.advert.bean.AdItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.reflect.Field;

public class AdvertUtils {
    /**
     * Shared by all ad images. Images are cached in memory and on disk, so a repeated ad needs no
     * second download.
     */
    private static final DisplayImageOptions DISPLAY_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static DisplayImageOptions getDisplayImageOptions() {
        return DISPLAY_IMAGE_OPTIONS;
    }

    /**
     * An item can be shown inside its time window (0 leaves a side open) when it has what its
     * type shows: an image, a proxy URL, or a text or title.
     */
    public static boolean isAdItemValid(AdItem item) {
        if (item == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A bound of 0 or less is open. For example, start 0 and end 1000 means the item is valid
        // until time 1000.
        if ((item.getStartTime() > 0 && now < item.getStartTime()) || (item.getEndTime() > 0 && now > item.getEndTime())) {
            return false;
        }
        // Proxy ads are checked before image ads, so a proxy needs only its outside URL.
        if (item.isProxyAd()) {
            return CheckUtils.isNotEmpty(item.getOutsideAdvertUrl());
        }
        if (item.isImageAd()) {
            return CheckUtils.isNotEmpty(item.getImageUrl());
        }
        return (item.getContent() != null && CheckUtils.isNotEmpty(item.getContent().getText()))
                || CheckUtils.isNotEmpty(item.getTitle());
    }

    /**
     * Makes every page scroll of the pager take the given time.
     */
    public static void setScrollDuration(final int ms, ViewPager pager) {
        try {
            // mScroller is private in ViewPager. If the field cannot be set, the error is logged
            // and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, new Scroller(pager.getContext()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // The duration the pager asks for is replaced by ms.
                    super.startScroll(startX, startY, dx, dy, ms);
                }
            });
        } catch (Exception e) {
            AdLogger.e("Can not set the scroll duration: " + e);
        }
    }

    /**
     * A step of an ad load, for the statistics; here it goes to the log.
     */
    public static void statisticsEvent(String eventName, int adId, Throwable e) {
        AdLogger.d("statistics " + adId + " " + eventName + (e == null ? "" : " " + e));
    }
}
