package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

import cn.callalin.android.comment.view.OnPublishListener;

/**
 * Ends a send from the article page's comment input; a sent comment closes the input, and the comment
 * view shows it at the top itself.
 */
class CommentSubmitCallback implements OnPublishListener {

    final NewsDetailsActivity activity;

    CommentSubmitCallback(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPublishFinished(boolean success) {
        // Reset whatever the outcome, so another send is allowed. On failure the input stays open
        // with its text.
        activity.isSubmitting = false;
        if (success) {
            activity.commentEditText.setText("");
            activity.hideSoftInput(activity.commentEditText);
            // Closing the input brings back the toolbar in place of the input, its background and
            // the mask.
            activity.inputView.setVisibility(View.GONE);
            activity.inputBackground.setVisibility(View.GONE);
            activity.maskView.setVisibility(View.GONE);
            activity.toolBar.setVisibility(View.VISIBLE);
        }
    }
}
