/*
 * Receives loaded images for an article page. Each image updates the shown image and rewrites the
 * page HTML held in the activity's shared buffer, then refreshes the web content. When onComplete
 * is called, the buffer as it stands is written as index.html under the directory for the page
 * key.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import java.io.ByteArrayInputStream;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.qichetoutiao.lib.utils.CacheHolder;

/**
 * Callback for html images. Updates the html content per image and saves the page when done.
 */
class HtmlImageCallback implements cn.callalin.android.qichetoutiao.lib.api.ArticleApi.ImageListener {

    final NewsDetailsActivity activity;
    final String pageKey;

    HtmlImageCallback(NewsDetailsActivity activity, String pageKey) {
        this.activity = activity;
        this.pageKey = pageKey;
    }

    @Override
    public void onImageLoaded(String imageUrl, String tag) {
        LogUtils.log("HtmlPage", "callback image--" + tag);
        activity.updateImage(imageUrl, tag);
        // replaceImage puts the image URL in place of the tag in a copy of the current HTML; an
        // empty result leaves both the buffer and the view unchanged.
        String updatedHtml = CacheHolder.replaceImage(activity.pageHtml.toString(), tag, imageUrl);
        if (!CheckUtils.isEmpty(updatedHtml)) {
            activity.pageHtml.delete(0, activity.pageHtml.length());
            activity.pageHtml.append(updatedHtml);
            activity.showWebContent();
        }
    }

    @Override
    public void onComplete() {
        LogUtils.log("HtmlPage", this.pageKey);
        CacheHolder.writeFile(new ByteArrayInputStream(activity.pageHtml.toString().getBytes()),
                CacheHolder.getPageDir(this.pageKey), "/index.html");
    }
}
