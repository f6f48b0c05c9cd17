/*
 * Receives the related-article list from the article API and passes it unchanged to the detail
 * activity's showRelatedArticles, which decides what is done with it.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

/**
 * Callback for related articles list. Delegates to showRelatedArticles.
 */
class RelatedListCallback implements cn.callalin.android.qichetoutiao.lib.api.ArticleApi.RelatedListListener {

    final NewsDetailsActivity activity;

    RelatedListCallback(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<ArticleListEntity> entities) {
        activity.showRelatedArticles(entities);
    }
}
