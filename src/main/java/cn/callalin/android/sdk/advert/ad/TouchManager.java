package cn.callalin.android.sdk.advert.ad;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tells whether the user is touching a container, so the loop does not page under a finger. It
 * never consumes the touch; the pager still handles it.
 */
class TouchManager implements View.OnTouchListener {
    private volatile boolean touching;

    public boolean isTouching() {
        return touching;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // Every other action, including move and pointer changes, counts as touching; only up or
        // cancel ends it.
        touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        return false;
    }
}
