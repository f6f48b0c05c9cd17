package cn.callalin.android.qichetoutiao.lib.widget;

import android.view.ViewTreeObserver;

/**
 * Once the grid has laid out the moved items, slides them from their old cells and makes the
 * target the new position of the dragged item.
 */
class ReorderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final DragGridView view;
    private final ViewTreeObserver observer;
    private final int targetPosition;

    ReorderPreDrawListener(DragGridView view, ViewTreeObserver observer, int targetPosition) {
        this.view = view;
        this.observer = observer;
        this.targetPosition = targetPosition;
    }

    @Override public boolean onPreDraw() {
        // Removed first so the listener runs only for the next frame.
        observer.removeOnPreDrawListener(this);
        // This needs the old downPosition, so it must come before the update below.
        view.animateReorder(view.downPosition, targetPosition);
        view.downPosition = targetPosition;
        // true lets this frame draw.
        return true;
    }
}
