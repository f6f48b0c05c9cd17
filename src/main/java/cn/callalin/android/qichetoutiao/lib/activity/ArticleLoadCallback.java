package cn.callalin.android.qichetoutiao.lib.activity;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.utils.CacheHolder;

import java.io.ByteArrayInputStream;
import java.io.File;

/**
 * Callback for article loading. Handles binding the article and caching its HTML content.
 */
class ArticleLoadCallback implements cn.callalin.android.qichetoutiao.lib.api.ArticleApi.ArticleListener {

    final NewsDetailsActivity activity;

    ArticleLoadCallback(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onArticleLoaded(ArticleEntity article) {
        if (article != null) {
            activity.article = article;
            activity.showArticle(article);

            // The cache key is derived from the article id, e.g. id 42 gives "pages/42", and the
            // same key is used for saving, reading and the page URL.
            String cacheKey = "pages/" + article.getArticleId();
            String pageDir = CacheHolder.getPageDir(cacheKey);

            if (!CacheHolder.exists(pageDir, "/index.html")) {
                // Cache miss -- build the page HTML and store it
                String htmlContent = activity.statistics.buildPage(activity, article.getContent());
                if (htmlContent == null) {
                    activity.showToast("非常抱歉，暂时无法查看此文章。");
                    activity.finish();
                    return;
                } else {
                    try {
                        CacheHolder.savePage(cacheKey + File.separator, new ByteArrayInputStream(htmlContent.getBytes()));
                        String savedHtml = CacheHolder.readPage(cacheKey);
                        // The saved page is read back into the shared buffer so later image
                        // callbacks edit the stored HTML.
                        activity.pageHtml.append(savedHtml);
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.showToast("非常抱歉，暂时无法查看此文章。");
                        activity.finish();
                        return;
                    }
                }
            } else {
                String cachedHtml = CacheHolder.readPage(cacheKey);
                activity.pageHtml.append(cachedHtml);
            }

            // Reached on both cache hit and fresh save; a failed save closes the page above.
            activity.loadHtml(CacheHolder.getPageUrl(cacheKey + File.separator));
            activity.statistics.recordView(activity.article.getArticleId(), 1);
        } else {
            activity.showToast("非常抱歉，暂时无法查看此文章。");
            activity.finish();
        }
    }

    @Override
    public void onFailure() {
        // Failure and error are handled the same way, by showing the no-network view.
        activity.showNoNet();
    }

    @Override
    public void onError(String error) {
        activity.showNoNet();
    }
}
