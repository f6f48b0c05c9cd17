package cn.callalin.android.qichetoutiao.lib.widget;

/**
 * 开始拖动：隐藏按下的 item，在其位置显示浮动的拖动视图
 */
class StartDragRunnable implements Runnable {

    final DragGridView view;

    StartDragRunnable(DragGridView view) {
        this.view = view;
    }

    @Override public void run() {
        // Several moves may post this before it runs; only the first shows a drag view.
        if (view.dragging) {
            return;
        }
        // Set before showing, so a later post of this runnable returns early.
        view.dragging = true;
        // The pressed item is hidden so only the floating copy shows at its place.
        view.dragAdapter.setHidePosition(view.downPosition);
        view.showDragView(view.dragBitmap, view.downX, view.downY);
    }
}
