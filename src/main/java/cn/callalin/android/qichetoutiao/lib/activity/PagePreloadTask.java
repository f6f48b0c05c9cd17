/*
 * Refreshes the channel at the current index and, where they exist, the channels just before and
 * after it in the activity's channel list.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

/**
 * Refreshes the current channel page and its neighbours (previous and next).
 */
class PagePreloadTask implements Runnable {

    final MultiChannelActivity activity;

    PagePreloadTask(MultiChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshChannel(activity.currentIndex);
        // The bounds checks skip a missing neighbour at either end, so index 0 refreshes only
        // channels 0 and 1.
        if (activity.currentIndex > 0) {
            activity.refreshChannel(activity.currentIndex - 1);
        }
        if (activity.currentIndex < activity.channels.size() - 1) {
            activity.refreshChannel(activity.currentIndex + 1);
        }
    }
}
