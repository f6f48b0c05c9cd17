/*
 * Click handler for one related-article row that opens that article through the detail activity,
 * passing the article id and comment count from the list entity it was built with.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * Opens the clicked related article.
 */
class RelatedArticleClickListener implements View.OnClickListener {

    final NewsDetailsActivity activity;
    final ArticleListEntity entity;

    RelatedArticleClickListener(NewsDetailsActivity activity, ArticleListEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        activity.openArticle(entity.getArticleId(), entity.getCommentCount());
    }
}
