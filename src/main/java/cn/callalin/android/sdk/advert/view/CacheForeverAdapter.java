package cn.callalin.android.sdk.advert.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * An endless adapter over a live list of items: with more than one item it has "infinite" pages,
 * page p showing item p % size, and starts far from 0 so it can be swiped both ways. It sets
 * itself on the pager. A page's view is kept by its item, so it is moved, not destroyed.
 */
public abstract class CacheForeverAdapter<T> extends PagerAdapter {
    private final ViewPager pager;
    private final List<T> items;

    public CacheForeverAdapter(ViewPager pager, List<T> items) {
        this.pager = pager;
        this.items = items;
        pager.setAdapter(this);
        // Starting at size * 1000 leaves room to swipe both ways; e.g. 3 items start at page 3000,
        // which shows item 0.
        pager.setCurrentItem(items.size() > 1 ? items.size() * 1000 : 0, false);
    }

    public abstract View instantiateView(T item, int position);

    public void next() {
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    public int getRealCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        // One item gives one page and none gives none, so there is no swiping and no modulo by
        // zero.
        return items.size() > 1 ? Integer.MAX_VALUE : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only reached with at least one item, since an empty list has no pages.
        int index = position % items.size();
        View view = instantiateView(items.get(index), index);
        // A kept view may still sit in the container of an earlier page. It must be detached
        // before addView or addView throws.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are made again when the list changes, since the item of a page follows the list size.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
