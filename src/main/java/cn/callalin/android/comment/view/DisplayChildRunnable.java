/*
 * Switches the CommentView's switcher to the stored child index when run, deferring the switch
 * into a task.
 */
package cn.callalin.android.comment.view;

class DisplayChildRunnable implements Runnable {
    final CommentView view;
    final int childIndex;

    DisplayChildRunnable(CommentView commentView, int childIndex) {
        this.view = commentView;
        this.childIndex = childIndex;
    }

    @Override
    public void run() {
        view.switcher.setDisplayedChild(childIndex);
    }
}
