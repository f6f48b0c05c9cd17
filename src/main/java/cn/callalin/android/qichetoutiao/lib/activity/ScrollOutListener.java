/*
 * Swipe-left listener for the article scroll view that opens the comment page through the detail
 * activity and then logs an analytics event for the gesture.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import cn.callalin.android.qichetoutiao.lib.utils.EventUtils;
import cn.callalin.android.qichetoutiao.lib.widget.MyScrollView;

/**
 * Opens the comment list when the article is swiped left.
 */
class ScrollOutListener implements MyScrollView.OnSwipeLeftListener {

    final NewsDetailsActivity activity;

    ScrollOutListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeLeft() {
        activity.openCommentActivity();
        EventUtils.onEvent("文章详情页-左滑调出评论");
    }
}
