/*
 * Narrows the inherited comment view for the article detail page. Each load result is merged into
 * the inherited comments list, and the list is then cut to at most two entries. The button for all
 * comments is shown only while the server total is larger than the number of comments left.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.CommentResult;
import cn.callalin.android.comment.entity.RemarkEntity;
import cn.callalin.android.comment.view.CommentView2;
import cn.callalin.android.core.utils.CheckUtils;

import java.util.List;
import java.util.Map;

/**
 * 评论 view，专供文章详情页使用。
 */
public class CommentViewInArticleDetails extends CommentView2 {

    public CommentViewInArticleDetails(Context context) {
        super(context);
    }

    public CommentViewInArticleDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 只保留最多两条评论
     */
    @Override
    public void onCommentsLoaded(boolean clear, CommentResult newData) {
        // A null result changes the view only when nothing is shown yet, so comments already on
        // screen stay.
        if (newData == null) {
            if (!CheckUtils.isNetworkUnavailable()) {
                if (CheckUtils.isEmpty(comments)) {
                    showEmptyView();
                }
            } else {
                if (CheckUtils.isEmpty(comments)) {
                    showNoNetwork();
                }
            }
        } else {
            if (newData.getTotalCount() > 0) {
                totalCount = newData.getTotalCount();
            }

            List<CommentEntity> topList = newData.getTopList();
            List<CommentEntity> commonList = newData.getCommentList();
            // topList is merged only together with a non-empty commonList. When commonList is
            // empty, clear is not applied either and the old list remains.
            if (CheckUtils.isNotEmpty(commonList)) {
                Map<Integer, List<RemarkEntity>> newRemarkMap = newData.getRemarkMap();
                if (CheckUtils.isNotEmpty(newRemarkMap)) {
                    remarkMap.putAll(newRemarkMap);
                }

                if (clear) {
                    comments.clear();
                }
                if (CheckUtils.isNotEmpty(topList)) {
                    comments.addAll(topList);
                }
                comments.addAll(commonList);
            }

            int count = comments.size();
            if (count <= 0) {
                if (!CheckUtils.isNetworkUnavailable()) {
                    showEmptyView();
                } else {
                    showNoNetwork();
                }
            } else {
                if (count >= 2) {
                    // 去掉可能重复的评论(以第一条为准)
                    if (comments.get(0).getCommentId() == comments.get(1).getCommentId()) {
                        comments.remove(1);
                        count--;
                    }
                    // The loop runs from the end so that earlier indices stay valid. For ids
                    // [7,7,3,4,9], the duplicate is removed to give [7,3,4,9] with count 4, then
                    // indices 3 and 2 are removed, leaving [7,3].
                    for (int i = count - 1; i > 1; i--) {
                        comments.remove(i);
                    }
                }

                showContent();
                renderComments();
                // For example, a totalCount of 12 with 2 comments shown makes the button visible.
                getButtonAll().setVisibility(totalCount > comments.size() ? VISIBLE : GONE);
            }
        }
    }
}
