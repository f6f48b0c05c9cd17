/*
 * Shows one comment with its replies inside a CommentLayout. setComment puts a comment row into
 * the holder, binds it and asks CommentManager for the replies; the callback stores them in
 * remarks, and showRemarks rebuilds the reply rows from that list. sendRemark publishes a reply
 * and puts the returned replies at the front of the same list. refreshViews repaints the
 * background and status text with the current night flag and rebinds the row and replies, so a
 * theme change keeps what is shown.
 */
package cn.callalin.android.qichetoutiao.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.comment.api.callback.CommentRequestCallback;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.CommentResult;
import cn.callalin.android.comment.entity.RemarkEntity;
import cn.callalin.android.comment.view.BaseCommentItemView;
import cn.callalin.android.comment.view.BaseRemarkItemView;
import cn.callalin.android.comment.view.CommentLayout;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.widget.ReplyItemRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条评论和它的全部回复，新回复在最上面；回复通过评论服务器发送。
 */
public class TTRemarkView extends CommentLayout {
    /**
     * One status line for every state: the loading text, a load error message, or the no-replies
     * text.
     */
    private final TextView loadingView;
    private CommentEntity comment;
    private BaseCommentItemView commentView;
    /**
     * Starts empty; each load replaces it and each successful send adds to its front.
     */
    private List<RemarkEntity> remarks = new ArrayList<RemarkEntity>();

    public interface RemarkListener {
        void onSendFinished(boolean success);
    }

    public TTRemarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.comment__view_remark, this);
        loadingView = (TextView) findViewById(R.id.remark_loading);
    }

    public void setNightMode(boolean nightMode) {
        // Passes to the two-argument form inherited from CommentLayout, with 0 as the second
        // argument.
        setNightMode(nightMode, 0);
    }

    @Override
    public void refreshViews() {
        setBackgroundResource(nightMode ? R.color.toutiao__background_main_night : R.color.toutiao__background_main_day);
        loadingView.setTextColor(getResources().getColor(nightMode ? R.color.toutiao__text_color_night_707070
                : R.color.toutiao__text_color_day_252525));
        // Before any comment is set, or after setComment(null), there is no row to rebind, so only
        // the background and text colour change.
        if (commentView != null) {
            bindComment(commentView, comment);
            showRemarks();
        }
    }

    /**
     * Shows the comment and loads its replies; null leaves the view empty.
     */
    public void setComment(CommentEntity comment) {
        this.comment = comment;
        ViewGroup holder = (ViewGroup) findViewById(R.id.item_comment_remark);
        // Removing the previous row first means only one comment is shown at a time.
        holder.removeAllViews();
        if (comment == null) {
            commentView = null;
            loadingView.setVisibility(GONE);
            return;
        }
        commentView = getCommentView();
        holder.addView(commentView);
        bindComment(commentView, comment);
        loadingView.setText("正在加载回复…");
        loadingView.setVisibility(VISIBLE);
        // Copied into a final local so the callback looks up replies under this comment's id in
        // the result map.
        final int commentId = comment.getCommentId();
        CommentManager.getInstance().loadRemarks(commentId, 0, CommentManager.getInstance().getConfig().getPageSize(),
                new CommentRequestCallback() {
                    @Override
                    public void onSuccess(CommentResult result, String content) {
                        List<RemarkEntity> list = result.getRemarkMap().get(commentId);
                        // A result with no entry for this comment shows as no replies instead of a
                        // null list reaching showRemarks.
                        remarks = list == null ? new ArrayList<RemarkEntity>() : list;
                        showRemarks();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // The error text replaces the loading text in the same view, which stays
                        // visible.
                        loadingView.setText(errMsg);
                    }
                });
    }

    /**
     * Empty content is refused with a toast. On success the new reply goes on top; the comment SDK
     * broadcasts the reply refresh.
     */
    public void sendRemark(String content, final RemarkListener listener) {
        // The listener hears back on every path: false here for empty content, true or false from
        // the request below.
        if (CheckUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入回复内容");
            listener.onSendFinished(false);
            return;
        }
        // Reads the comment given to setComment, so a comment must be set before a reply is sent.
        final int commentId = comment.getCommentId();
        CommentManager.getInstance().publishRemark(commentId, content, new CommentRequestCallback() {
            @Override
            public void onSuccess(CommentResult result, String content) {
                // Inserting at index 0 keeps the newest first: for example [B, A] plus the
                // returned reply C becomes [C, B, A].
                remarks.addAll(0, result.getRemarkMap().get(commentId));
                showRemarks();
                listener.onSendFinished(true);
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(errMsg);
                listener.onSendFinished(false);
            }
        });
    }

    private void showRemarks() {
        loadingView.setText("暂无回复");
        // The text is set on every call but is shown only when the list is empty.
        loadingView.setVisibility(remarks.isEmpty() ? VISIBLE : GONE);
        // Clearing before adding makes each call rebuild all rows, so calling it again does not
        // duplicate them.
        commentView.clearRemarks();
        commentView.hideRemarkList();
        for (RemarkEntity remark : remarks) {
            BaseRemarkItemView remarkView = new ReplyItemRenderer(getContext());
            remarkView.setRemark(remark);
            // Each new row takes the current night flag and day background colour, which is how
            // refreshViews retheme the replies.
            remarkView.setColorTheme(nightMode, dayBackgroundColor);
            commentView.addRemark(remarkView);
        }
    }
}
