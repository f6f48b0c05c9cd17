/*
 * Handles the result of publishing a comment from CommentView2: failure shows the error as a toast
 * on the UI thread and tells the publish listener false; success tells it true and posts a
 * runnable that inserts the published comment.
 */
package cn.callalin.android.comment.view;

import cn.callalin.android.comment.api.callback.CommentRequestCallback;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.CommentResult;
import cn.callalin.android.core.config.AppContext;

class CommentViewCallback implements CommentRequestCallback {
    final CommentView2 commentView;

    CommentViewCallback(CommentView2 commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onFailure(String errMsg) {
        AppContext.runOnUiThread(new ToastRunnable(this, errMsg));
        if (commentView.publishListener != null) {
            commentView.publishListener.onPublishFinished(false);
        }
    }

    @Override
    public void onSuccess(CommentResult result, String content) {
        // A null result is ignored, so the listener is not told anything.
        if (result != null) {
            if (commentView.publishListener != null) {
                commentView.publishListener.onPublishFinished(true);
            }

            final CommentEntity entity = result.getPublishedComment();
            // The listener is called on the calling thread; only the view work is posted.
            if (entity != null) {
                AppContext.runOnUiThread(new CommentFocusRunnable(this, entity));
            }
        }
    }
}
