/*
 * Fills the related-articles section of the detail page. The header and two separators are shown,
 * and the content layout is stored on the activity and cleared. Each article then gets a row built
 * by the activity, with a themed one-pixel divider between rows. The list is raw, so each element
 * is cast to ArticleListEntity.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.qichetoutiao.lib.ResourceIds;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.utils.SettingsStore;

import java.util.List;

/**
 * Renders the related articles list in the article detail page.
 */
class RelatedArticlesRenderTask implements Runnable {

    final NewsDetailsActivity activity;
    /**
     * Raw list; every element must be an ArticleListEntity, or the cast in run throws
     * ClassCastException.
     */
    final List articles;

    RelatedArticlesRenderTask(NewsDetailsActivity activity, List articles) {
        this.activity = activity;
        this.articles = articles;
    }

    @Override
    public void run() {
        activity.findViewById(ResourceIds.IdRes.news_details_text_article_related).setVisibility(View.VISIBLE);
        activity.findViewById(ResourceIds.IdRes.news_details_split1).setVisibility(View.VISIBLE);
        activity.findViewById(ResourceIds.IdRes.news_details_split2).setVisibility(View.VISIBLE);
        activity.relatedLayout = (LinearLayout) activity.findViewById(ResourceIds.IdRes.news_details_article_related_content);
        // A reload renders the list again in place of the rows already there.
        activity.relatedLayout.removeAllViews();

        int count = articles.size();
        for (int i = 0; i < count; i++) {
            ArticleListEntity relatedArticle = (ArticleListEntity) articles.get(i);
            View relatedView = activity.createRelatedView(relatedArticle);
            activity.relatedLayout.addView(relatedView);

            View separator = new View(activity);
            // Night mode is checked for each divider, not once per run.
            if (SettingsStore.isNightMode()) {
                separator.setBackgroundColor(activity.getResources().getColor(ResourceIds.ColorRes.toutiao__color_common_line_night));
            } else {
                separator.setBackgroundColor(activity.getResources().getColor(ResourceIds.ColorRes.toutiao__color_common_line_day));
            }
            // A full-width line one pixel high.
            separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            // Dividers go only between rows: three articles give three rows and two dividers, and
            // the last separator is created but never added.
            if (i + 1 < count) {
                activity.relatedLayout.addView(separator);
            }
        }
    }
}
