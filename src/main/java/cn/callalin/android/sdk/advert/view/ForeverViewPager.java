/*
 * Wraps any listener given to setOnPageChangeListener so its scroll and select callbacks get page
 * positions folded into item indices, while scroll state passes through unchanged. realPosition
 * reads the current adapter on every call, so the mapping follows the list as it grows or shrinks.
 */
package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

/**
 * The pager of a CacheForeverAdapter: its listener gets the index in the item list, not the
 * endless page position.
 */
public class ForeverViewPager extends VerticalViewPager {

    public ForeverViewPager(Context context) {
        super(context);
    }

    public ForeverViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(realPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * With 3 items, position 3004 gives 3004 % 3 = 1. A count of 0, or an adapter that is not a
     * CacheForeverAdapter, leaves the position unchanged and avoids a division by zero.
     */
    private int realPosition(int position) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof CacheForeverAdapter && ((CacheForeverAdapter<?>) adapter).getRealCount() > 0) {
            return position % ((CacheForeverAdapter<?>) adapter).getRealCount();
        }
        return position;
    }
}
