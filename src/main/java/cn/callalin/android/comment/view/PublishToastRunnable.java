/*
 * Shows the publish error message as a short toast using the comment view's context; posted to the
 * UI thread by PublishCallback.
 */
package cn.callalin.android.comment.view;

import android.widget.Toast;

class PublishToastRunnable implements Runnable {
    final PublishCallback owner;
    final String message;

    PublishToastRunnable(PublishCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(owner.commentView.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
