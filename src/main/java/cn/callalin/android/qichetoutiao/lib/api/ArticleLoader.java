package cn.callalin.android.qichetoutiao.lib.api;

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
}
