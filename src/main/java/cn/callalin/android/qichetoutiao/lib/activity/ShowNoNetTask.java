/*
 * Runnable that puts the detail page into its no-network state by hiding the loading indicator and
 * showing the no-network view; it touches views, so it has to run on their owning thread.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.ResourceIds;

/**
 * Shows the "no network" error view and hides the loading indicator.
 */
class ShowNoNetTask implements Runnable {

    final NewsDetailsActivity activity;

    ShowNoNetTask(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(ResourceIds.IdRes.news_details_loading).setVisibility(View.GONE);
        activity.findViewById(ResourceIds.IdRes.news_details_no_net).setVisibility(View.VISIBLE);
    }
}
