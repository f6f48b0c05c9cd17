/*
 * Adds a red link line under the article's web view and opens its URL through the activity when
 * tapped; one object is both the task that builds the view and its click listener.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;

/**
 * Shows the article's related text as a link below the article body; a tap opens its URL.
 */
class OpenLinkTask implements Runnable, View.OnClickListener {

    final NewsDetailsActivity activity;
    final String text;
    final String url;

    OpenLinkTask(NewsDetailsActivity activity, String text, String url) {
        this.activity = activity;
        this.text = text;
        this.url = url;
    }

    @Override
    public void run() {
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.web_father);
        TextView linkView = new TextView(activity);
        linkView.setText(text);
        linkView.setTextColor(activity.getResources().getColor(R.color.toutiao__color_main_red_day));
        // 12 dp in pixels: at density 2.0 that is 24 px left and right and 12 px top and bottom.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        linkView.setPadding(padding, padding / 2, padding, padding / 2);
        linkView.setOnClickListener(this);
        // The link goes just after the web view; if news_details_web is not a child of this
        // container, indexOfChild gives -1 and the link lands at index 0. Each run adds another
        // view.
        container.addView(linkView, container.indexOfChild(activity.findViewById(R.id.news_details_web)) + 1);
    }

    @Override
    public void onClick(View v) {
        activity.openUrlWithParams(url);
    }
}
