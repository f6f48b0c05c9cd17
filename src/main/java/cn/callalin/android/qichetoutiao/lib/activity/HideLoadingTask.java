/*
 * Runnable that hides the detail page's loading indicator; because it touches views, it has to run
 * on the thread that owns the activity's views.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.ResourceIds;

/**
 * Hides the loading indicator view.
 */
class HideLoadingTask implements Runnable {

    final NewsDetailsActivity activity;

    HideLoadingTask(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(ResourceIds.IdRes.news_details_loading).setVisibility(View.GONE);
    }
}
