package cn.callalin.android.comment.view;

import android.view.View;

import cn.callalin.android.comment.entity.CommentEntity;

/**
 * Told when a comment row, or its "load more replies" button, is tapped.
 */
public interface OnItemViewClickListener {
    /**
     * itemView is the comment row, even when its load-more button was tapped.
     */
    void onItemViewClick(View itemView, CommentEntity comment);
}
