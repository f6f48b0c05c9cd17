package cn.callalin.android.qichetoutiao.lib.activity;

import cn.callalin.android.comment.view.OnPublishListener;

/**
 * Ends a send from the comment list; a sent comment clears the input. The comment view broadcasts
 * the refresh itself.
 */
class CommentSendCallback implements OnPublishListener {

    final CommentActivity activity;

    CommentSendCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPublishFinished(boolean success) {
        // Reset whatever the outcome, so another send is allowed. Only a success clears the input;
        // a failed text stays for a retry.
        activity.sending = false;
        if (success) {
            activity.contentEdit.setText("");
            activity.hideSoftInput(activity.contentEdit);
        }
    }
}
