/*
 * Stays a normal sideways pager until setOrientationVertical is called, and nothing turns it back.
 * While vertical, each scroll step moves every child back by its horizontal offset and down by
 * that offset scaled from width to height, and touches get x and y swapped before the pager sees
 * them.
 */
package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that can page vertically: the pages are moved up and down instead of sideways, and
 * the touch axes are swapped for the pager.
 */
public class VerticalViewPager extends ViewPager {
    private boolean vertical;

    public VerticalViewPager(Context context) {
        super(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientationVertical() {
        vertical = true;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        if (vertical && getWidth() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int dx = child.getLeft() - getScrollX();
                child.setTranslationX(-dx);
                child.setTranslationY(dx * getHeight() / (float) getWidth());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!vertical) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping again restores the event, because the same object is handed on to the children
        // afterwards.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(vertical ? swapXY(ev) : ev);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Both new values are computed from the old ones; in a 480 by 800 view, (100, 200) becomes
        // (120, 166.7).
        ev.setLocation(ev.getY() * width / height, ev.getX() * height / width);
        return ev;
    }
}
