/*
 * Gives a ViewPager one page per ChannelFragment, in list order, with the count read from the
 * current list.
 */
package cn.callalin.android.qichetoutiao.lib.channel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.callalin.android.qichetoutiao.lib.fragment.ChannelFragment;

import java.util.List;

/**
 * 频道页：每个频道一个 ChannelFragment
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {
    private List<ChannelFragment> fragments;

    public ChannelPagerAdapter(FragmentManager fm, List<ChannelFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setFragments(List<ChannelFragment> fragments) {
        // The given list is kept as it is, and the pager is told to recount its pages.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
