/*
 * Image callback that rewrites the activity's shared page HTML for each loaded image and writes it
 * to index.html under pages/ plus the activity's article id right away. The cache is therefore
 * updated after every image rather than at completion, and onComplete does nothing.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import java.io.ByteArrayInputStream;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.qichetoutiao.lib.utils.CacheHolder;

/**
 * Callback for html images that saves the updated html content after each image.
 */
class HtmlSaveCallback implements cn.callalin.android.qichetoutiao.lib.api.ArticleApi.ImageListener {

    final NewsDetailsActivity activity;

    HtmlSaveCallback(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(String imageUrl, String tag) {
        activity.updateImage(imageUrl, tag);
        String updatedHtml = CacheHolder.replaceImage(activity.pageHtml.toString(), tag, imageUrl);
        // The buffer is replaced with whatever replaceImage returns; the emptiness check below
        // only guards the file write.
        activity.pageHtml.delete(0, activity.pageHtml.length());
        activity.pageHtml.append(updatedHtml);
        LogUtils.log("HtmlPage", "sbHtml = " + activity.pageHtml.toString());

        if (CheckUtils.isNotEmpty(activity.pageHtml.toString())) {
            String cacheKey = "pages/" + activity.articleId;
            CacheHolder.writeFile(new ByteArrayInputStream(activity.pageHtml.toString().getBytes()),
                    CacheHolder.getPageDir(cacheKey), "/index.html");
        }

        activity.showWebContent();
    }

    @Override
    public void onComplete() {
    }
}
