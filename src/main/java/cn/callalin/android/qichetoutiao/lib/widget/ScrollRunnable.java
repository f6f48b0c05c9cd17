/*
 * Runs on the grid's handler during a drag and compares the latest moveY with scrollDownBound and
 * scrollUpBound on each run.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

/**
 * 拖动到上边界或下边界附近时滚动 GridView，每 25ms 20 像素，直到手指离开边界
 */
class ScrollRunnable implements Runnable {

    final DragGridView view;

    ScrollRunnable(DragGridView view) {
        this.view = view;
    }

    @Override public void run() {
        int dy;
        if (view.moveY > view.scrollDownBound) {
            dy = 20;
            // Reposts the shared scrollRunnable instance, so one loop keeps running.
            view.handler.postDelayed(view.scrollRunnable, 25);
        } else if (view.moveY < view.scrollUpBound) {
            dy = -20;
            view.handler.postDelayed(view.scrollRunnable, 25);
        } else {
            // Inside both bounds the loop stops and the scroll of 0 below does not move the grid.
            dy = 0;
            view.handler.removeCallbacks(view.scrollRunnable);
        }
        view.smoothScrollBy(dy, 10);
    }
}
