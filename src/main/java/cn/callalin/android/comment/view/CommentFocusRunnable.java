/*
 * Runs on the UI thread after a publish succeeds: it pulls focus to the comment view, hides the
 * soft keyboard, then inserts the published comment at the top of the list.
 */
package cn.callalin.android.comment.view;

import cn.callalin.android.comment.entity.CommentEntity;

class CommentFocusRunnable implements Runnable {
    final CommentViewCallback owner;
    final CommentEntity entity;

    CommentFocusRunnable(CommentViewCallback owner, CommentEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void run() {
        // 获取焦点
        owner.commentView.requestFocusFromTouch();
        owner.commentView.hideSoftInput(owner.commentView);

        // 刷新顶部评论
        owner.commentView.addComment(entity);
    }
}
