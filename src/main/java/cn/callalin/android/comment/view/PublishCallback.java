/*
 * Handles a publish request for CommentView: failure reports false to the publish listener and
 * posts a toast, success reports true, calls onCommentPublished and posts a runnable that scrolls
 * to the top and inserts the new comment.
 */
package cn.callalin.android.comment.view;

import cn.callalin.android.comment.api.callback.CommentRequestCallback;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.CommentResult;
import cn.callalin.android.core.config.AppContext;

class PublishCallback implements CommentRequestCallback {
    final CommentView commentView;

    PublishCallback(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onFailure(String errMsg) {
        if (commentView.publishListener != null) {
            commentView.publishListener.onPublishFinished(false);
        }
        AppContext.runOnUiThread(new PublishToastRunnable(this, errMsg));
    }

    @Override
    public void onSuccess(CommentResult result, String content) {
        // A null result returns before the listener is told anything.
        if (result == null) {
            return;
        }

        if (commentView.publishListener != null) {
            commentView.publishListener.onPublishFinished(true);
            // onCommentPublished is only reached when a publish listener is set.
            commentView.onCommentPublished();
        }

        final CommentEntity entity = result.getPublishedComment();
        if (entity != null) {
            AppContext.runOnUiThread(new PublishFocusRunnable(this, entity));
        }
    }
}
