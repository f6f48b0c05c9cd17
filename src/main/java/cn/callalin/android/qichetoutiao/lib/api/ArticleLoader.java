/*
 * Loads article lists off the UI thread on ArticleApi's shared executor and hands each result to
 * its listener through AppContext.post. Every failure is logged and turned into a null list
 * instead of an error, so callers test for null. Category and media lists share loadList, which
 * also passes back the next page's cursor.
 */
package cn.callalin.android.qichetoutiao.lib.api;

import android.net.Uri;

import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

/**
 * 文章列表的加载，结果在 UI 线程交给监听者
 */
public class ArticleLoader {
    private final ArticleApi api = new ArticleApi();

    /**
     * The listener gets null when the list could not be loaded.
     */
    public void loadRelatedArticles(final long articleId, final ArticleApi.RelatedListListener listener) {
        ArticleApi.executor.execute(new Runnable() {
            @Override
            public void run() {
                List<ArticleListEntity> list = null;
                try {
                    // A data field that is not an array, such as JSONObject.NULL, fails the cast
                    // inside getRelated and ends up here as a null list, like a network error.
                    list = api.getRelated(articleId);
                } catch (Exception e) {
                    LogUtils.info("ArticleLoader", "related of " + articleId + ": " + e);
                }
                final List<ArticleListEntity> result = list;
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoaded(result);
                    }
                });
            }
        });
    }

    /**
     * A page of a category's articles; cursor is 0 for the first page.
     */
    public void loadArticleList(long categoryId, long cursor, ArticleApi.ArticleListListener listener) {
        // For example, categoryId 5 and cursor 0 request
        // /api/open/article/list.htm?categoryId=5&cursor=0&limit=20.
        loadList("/api/open/article/list.htm?categoryId=" + categoryId + "&cursor=" + cursor + "&limit=20", listener);
    }

    /**
     * A page of a media's articles; cursor is 0 for the first page.
     */
    public void loadMediaArticleList(long mediaId, String mediaType, int newsMode, long cursor,
                                     ArticleApi.ArticleListListener listener) {
        // mediaType is URL-encoded so that spaces or an & in it cannot break the query.
        loadList("/api/open/media/article-list.htm?mediaId=" + mediaId + "&mediaType=" + Uri.encode(mediaType)
                + "&newsMode=" + newsMode + "&cursor=" + cursor + "&limit=20", listener);
    }

    private void loadList(final String pathAndQuery, final ArticleApi.ArticleListListener listener) {
        ArticleApi.executor.execute(new Runnable() {
            @Override
            public void run() {
                // A one-element array lets the worker write the next cursor and the UI-thread
                // runnable read it. getArticleList sets it before parsing itemList, so a parse
                // failure can leave a non-zero cursor beside a null list.
                final long[] cursor = new long[1];
                List<ArticleListEntity> list = null;
                try {
                    list = api.getArticleList(pathAndQuery, cursor);
                } catch (Exception e) {
                    LogUtils.info("ArticleLoader", pathAndQuery + ": " + e);
                }
                final List<ArticleListEntity> result = list;
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoaded(result, cursor[0]);
                    }
                });
            }
        });
    }
}
