/*
 * Long-press step: turns on edit mode in the grid and its adapter, vibrates 50 ms only when no
 * drag runs yet, then starts the drag.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

/**
 * 长按：进入编辑模式，振动一下并开始拖动
 */
class LongPressRunnable extends StartDragRunnable {

    LongPressRunnable(DragGridView view) {
        super(view);
    }

    @Override public void run() {
        view.setEditModel(true);
        view.dragAdapter.setEditMode(true);
        if (!view.dragging) {
            view.vibrator.vibrate(50);
        }
        super.run();
    }
}
