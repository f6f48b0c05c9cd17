package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

import cn.callalin.android.core.utils.CheckUtils;

/**
 * The text ad strip at the top of the article shows only while it holds a text; its close button
 * hides it.
 */
class LoadAdInfoTask implements Runnable, View.OnClickListener {

    final NewsDetailsActivity activity;

    LoadAdInfoTask(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Visibility follows the text already set on adDescView, so that text must be filled
        // before this runs.
        activity.topAdView.setVisibility(CheckUtils.isEmpty(activity.adDescView.getText()) ? View.GONE : View.VISIBLE);
        // The listener is set on each run; a rerun just puts the same one back.
        activity.adCloseView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        activity.topAdView.setVisibility(View.GONE);
    }
}
