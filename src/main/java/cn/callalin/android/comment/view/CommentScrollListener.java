/*
 * Loads the next page of comments when the list comes to rest at its bottom, as long as no request
 * is running, more pages remain and the network is connected.
 */
package cn.callalin.android.comment.view;

import android.widget.AbsListView;

import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.core.utils.CheckUtils;

class CommentScrollListener implements AbsListView.OnScrollListener {
    final CommentView commentView;

    CommentScrollListener(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, int scrollState) {
        // onScroll does nothing; the check runs only on the change to idle, so each stop at the
        // bottom starts at most one request.
        if (scrollState == SCROLL_STATE_IDLE && commentView.listView.isScrolledToBottom() && !commentView.loading) {
            if (!commentView.hasMore) {
                return;
            }

            if (CheckUtils.isNetworkConnected()) {
                commentView.showContent();
                commentView.showLoadMoreFooter();

                // Jumps to the last row so the newly shown load-more footer is visible; the
                // request continues from the stored cursor with the configured page size.
                commentView.listView.setSelection(commentView.listView.getCount() - 1);
                commentView.requestComments(false, commentView.cursor, CommentManager.getInstance().getConfig().getPageSize());
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
