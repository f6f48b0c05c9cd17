/*
 * Shows an error message as a short toast using the CommentView2 context; posted to the UI thread
 * by CommentViewCallback.
 */
package cn.callalin.android.comment.view;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final CommentViewCallback owner;
    final String message;

    ToastRunnable(CommentViewCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(owner.commentView.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
