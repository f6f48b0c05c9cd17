package cn.callalin.android.qichetoutiao.lib.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the media profile activity when the media info bar is clicked.
 */
class MediaClickListener implements View.OnClickListener {

    final MediaViewUpdateTask owner;

    MediaClickListener(MediaViewUpdateTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent mediaIntent = new Intent(owner.activity, MediaActivity.class);
        // The extra key must match the one MediaActivity reads.
        mediaIntent.putExtra("__extra_media_info__", owner.activity.mediaInfo);
        owner.activity.startActivity(mediaIntent);
    }
}
