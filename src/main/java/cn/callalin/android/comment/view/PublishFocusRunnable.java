/*
 * Runs on the UI thread after a publish: focuses the comment view, selects the first list row,
 * hides the soft keyboard, then adds the published comment.
 */
package cn.callalin.android.comment.view;

import cn.callalin.android.comment.entity.CommentEntity;

class PublishFocusRunnable implements Runnable {
    final PublishCallback owner;
    final CommentEntity entity;

    PublishFocusRunnable(PublishCallback owner, CommentEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void run() {
        owner.commentView.requestFocusFromTouch();
        owner.commentView.listView.setSelection(0);
        owner.commentView.hideSoftInput(owner.commentView);

        owner.commentView.addComment(entity);
    }
}
