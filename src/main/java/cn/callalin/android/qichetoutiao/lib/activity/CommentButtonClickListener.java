package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

/**
 * The "all comments" button below the hot comments opens the comment list.
 */
class CommentButtonClickListener implements View.OnClickListener {

    final NewsDetailsActivity activity;

    CommentButtonClickListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates to the activity, which decides how the comment list is opened.
        activity.openCommentActivity();
    }
}
