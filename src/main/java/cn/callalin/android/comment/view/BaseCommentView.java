package cn.callalin.android.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.comment.api.callback.CommentRequestCallback;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.CommentResult;
import cn.callalin.android.comment.entity.RemarkEntity;
import cn.callalin.android.core.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论控件的父类: the comments of one topic with their replies, loading them from the comment server
 * and publishing new ones through the callback a subclass sets.
 */
public abstract class BaseCommentView extends CommentLayout {

    protected List<CommentEntity> comments = new ArrayList<>();
    /**
     * Replies keyed by comment id. bindRemarks reads a comment's replies from here, and each
     * loaded page is merged in.
     */
    protected Map<Integer, List<RemarkEntity>> remarkMap = new HashMap<>();
    protected String title = "评论";
    protected int totalCount;
    /**
     * topicId is where sendComment publishes. currentTopicId decides which load answers are
     * accepted.
     */
    protected String topicId;
    protected String currentTopicId;
    protected boolean loading;
    protected OnPublishListener publishListener;
    private CommentRequestCallback callback;

    public BaseCommentView(Context context) {
        super(context);
    }

    public BaseCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the callback that hears the result of sendComment.
     */
    protected void setCallback(CommentRequestCallback callback) {
        this.callback = callback;
    }

    /**
     * 发表评论 to the current topic; the listener is told the outcome.
     */
    public void sendComment(String content, Map<String, String> extraParams, OnPublishListener listener) {
        // Stored before the request, so the result callback can reach the listener when the answer
        // arrives.
        publishListener = listener;
        CommentManager.getInstance().publishComment(topicId, content, extraParams, callback);
    }

    /**
     * Loads a page of the current topic and hands it to onCommentsLoaded, or null when it failed.
     * An answer for a topic that is no longer shown is dropped.
     */
    protected void requestComments(final boolean clear, int cursor, int limit) {
        // Set before every request. It is cleared only when an answer for the current topic
        // arrives.
        loading = true;
        // The full loading view replaces an empty list only; a reload over shown comments keeps
        // them on screen.
        if (clear && comments.isEmpty()) {
            showLoadingView();
        }
        // Captured now, so that a late answer can be matched against the topic shown when it
        // arrives.
        final String topic = currentTopicId;
        CommentManager.getInstance().loadComments(topic, cursor, limit, new CommentRequestCallback() {
            @Override
            public void onSuccess(CommentResult result, String content) {
                onLoaded(topic, clear, result);
            }

            @Override
            public void onFailure(String errMsg) {
                onLoaded(topic, clear, null);
            }
        });
    }

    private void onLoaded(String topic, boolean clear, CommentResult result) {
        // A stale answer is dropped and leaves loading as the newer request set it.
        if (topic.equals(currentTopicId)) {
            loading = false;
            onCommentsLoaded(clear, result);
        }
    }

    @Override
    protected void bindComment(BaseCommentItemView view, CommentEntity entity) {
        super.bindComment(view, entity);
        bindRemarks(entity, view);
    }

    /**
     * Adds the replies known for the comment to its row, with "load more" when it has more.
     */
    protected void bindRemarks(final CommentEntity entity, final BaseCommentItemView view) {
        // A comment with no known replies hides the reply list and the load-more button.
        List<RemarkEntity> list = remarkMap.get(entity.getCommentId());
        if (CheckUtils.isEmpty(list)) {
            view.hideRemarkList();
            view.setLoadMoreVisible(false);
            return;
        }
        Class<? extends BaseRemarkItemView> type = CommentManager.getInstance().getReplyViewClass();
        for (RemarkEntity remark : list) {
            // A new row is built for each reply on every bind, so the comment row must have its
            // old replies cleared first.
            BaseRemarkItemView remarkView = type == null ? new RemarkItemView(getContext()) : newView(type);
            remarkView.setRemark(remark);
            remarkView.setColorTheme(nightMode, dayBackgroundColor);
            view.addRemark(remarkView);
        }
        // Load more shows only while the server's count exceeds the replies held, e.g. 5 replies
        // with 3 held.
        view.setLoadMoreVisible(entity.getRemarkCount() > list.size());
        // Load more reports the comment row itself to the item listener, just as a tap on the row
        // does.
        view.setLoadMoreOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, entity);
                }
            }
        });
    }

    public void hideSoftInput(View view) {
        // Any view in the window will do; only its window token is used.
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public abstract void loadComments(String topicId);

    /**
     * Loads the current topic again.
     */
    public void refresh() {
        // Does nothing until a topic has been loaded.
        if (!CheckUtils.isBlank(currentTopicId)) {
            loadComments(currentTopicId);
        }
    }

    public abstract void updateTitle();

    public abstract void onCommentsLoaded(boolean clear, CommentResult result);

    public abstract void showEmptyView();

    public abstract void showLoadingView();

    protected abstract void showContent();

    protected abstract void showNoNetwork();
}
