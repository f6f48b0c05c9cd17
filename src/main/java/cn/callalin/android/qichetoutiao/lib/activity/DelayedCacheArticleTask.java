package cn.callalin.android.qichetoutiao.lib.activity;

/**
 * Shows the article body once its page is in the web view, and hides the loading view.
 */
class DelayedCacheArticleTask implements Runnable {

    final NewsDetailsActivity activity;

    DelayedCacheArticleTask(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The content is shown before the loading state ends, so the loading view never gives way
        // to an empty page.
        activity.showWebContent();
        activity.onLoadFinished();
    }
}
