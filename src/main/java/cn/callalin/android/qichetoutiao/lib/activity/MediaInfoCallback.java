package cn.callalin.android.qichetoutiao.lib.activity;

import cn.callalin.android.qichetoutiao.lib.entity.MediaInfoEntity;

/**
 * Callback to receive media info from the API.
 */
class MediaInfoCallback implements cn.callalin.android.qichetoutiao.lib.api.ArticleApi.MediaInfoListener {

    final NewsDetailsActivity activity;

    MediaInfoCallback(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(MediaInfoEntity mediaInfoEntity) {
        // The entity is stored before updateMediaView runs, since the media view and its click
        // handler read it from the activity.
        activity.mediaInfo = mediaInfoEntity;
        activity.updateMediaView();
    }
}
