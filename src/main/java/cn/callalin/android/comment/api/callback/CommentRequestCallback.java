package cn.callalin.android.comment.api.callback;

import cn.callalin.android.comment.entity.CommentResult;

/**
 * The answer of a comment server request, delivered on the UI thread.
 */
public interface CommentRequestCallback {

    /**
     * @param content the text that was published (null for a load)
     */
    void onSuccess(CommentResult result, String content);

    /**
     * @param errMsg a message to show to the user
     */
    void onFailure(String errMsg);
}
