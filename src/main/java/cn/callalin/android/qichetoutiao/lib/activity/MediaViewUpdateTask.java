/*
 * Shows the media info bar on the article page from the activity's mediaInfo field. The bar is
 * made visible, its icon, name and description are filled in, and a click listener is attached
 * that opens the media profile activity.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.ResourceIds;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Updates the media info view with loaded media data.
 */
class MediaViewUpdateTask implements Runnable {

    final NewsDetailsActivity activity;

    MediaViewUpdateTask(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(ResourceIds.IdRes.news_details_media).setVisibility(View.VISIBLE);
        ImageView mediaIcon = (ImageView) activity.findViewById(ResourceIds.IdRes.news_details_media_icon);
        TextView mediaName = (TextView) activity.findViewById(ResourceIds.IdRes.news_details_media_name);
        TextView mediaDesc = (TextView) activity.findViewById(ResourceIds.IdRes.news_details_media_desc);
        // Reads activity.mediaInfo, which MediaInfoCallback assigns before it calls
        // updateMediaView.
        ImageLoader.getInstance().displayImage(activity.mediaInfo.getImageUrl(), mediaIcon);
        mediaName.setText(activity.mediaInfo.getName());
        mediaDesc.setText(activity.mediaInfo.getDescription());
        // The listener holds this task and reads mediaInfo through its activity at click time, not
        // when the listener is attached.
        activity.findViewById(ResourceIds.IdRes.news_details_media).setOnClickListener(new MediaClickListener(this));
    }
}
