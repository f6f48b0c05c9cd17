package cn.callalin.android.comment.view;

/**
 * Told whether a comment was published.
 */
public interface OnPublishListener {
    /**
     * PublishCallback calls this directly from the request callback, without posting it to the UI
     * thread.
     */
    void onPublishFinished(boolean success);
}
