/*
 * Fills the article header views from one ArticleEntity and then reapplies the activity's night
 * mode; it sets views, so it has to run on the UI thread.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fills the article header (title, source, time, "view source") and applies the theme to the page.
 */
class ShowArticleHeaderTask implements Runnable {

    final NewsDetailsActivity activity;
    final ArticleEntity article;

    ShowArticleHeaderTask(NewsDetailsActivity activity, ArticleEntity article) {
        this.activity = activity;
        this.article = article;
    }

    @Override
    public void run() {
        activity.titleView.setText(article.getTitle());
        activity.sourceView.setText(article.getSource());
        // Date takes epoch milliseconds, and the text is formatted in the device's default time
        // zone as year-month-day hour:minute on a 24-hour clock.
        activity.timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date(article.getPublishTime())));
        // The view-source button shows only when the article has a non-empty source URL.
        activity.sourceButton.setVisibility(CheckUtils.isEmpty(article.getSourceUrl()) ? View.GONE : View.VISIBLE);
        activity.updateNightMode();
    }
}
