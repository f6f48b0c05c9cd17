package cn.callalin.android.qichetoutiao.lib.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * No further swap starts while the reorder animation runs; a cancelled animation ends too.
 */
class ReorderAnimatorListener extends AnimatorListenerAdapter {

    final DragGridView view;

    ReorderAnimatorListener(DragGridView view) {
        this.view = view;
    }

    @Override public void onAnimationStart(Animator animation) {
        // Set at start so a swap asked for during the animation is refused.
        view.swapEnabled = false;
    }

    @Override public void onAnimationEnd(Animator animation) {
        // Swaps are allowed again when the animation ends, and also after it is cancelled.
        view.swapEnabled = true;
    }
}
