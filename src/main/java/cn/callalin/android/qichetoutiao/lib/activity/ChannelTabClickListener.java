package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

/**
 * A tap on a tab shows its page; the tab's view id is its index.
 */
class ChannelTabClickListener implements View.OnClickListener {

    final MultiChannelActivity activity;

    ChannelTabClickListener(MultiChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Relies on each tab's id being set to its position; any other id selects the wrong page
        // or none.
        activity.viewPager.setCurrentItem(v.getId());
    }
}
