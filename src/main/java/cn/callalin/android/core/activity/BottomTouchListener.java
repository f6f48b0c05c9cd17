package cn.callalin.android.core.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * On each touch-down it removes every pending callback and message on the activity's handler,
 * including a delayed progress-bar show. It returns false, so the touched view still handles the
 * event.
 */
class BottomTouchListener implements View.OnTouchListener {
    final HTML5WebView activity;

    BottomTouchListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.handler.removeCallbacksAndMessages(null);
        }
        // 不拦截事件
        return false;
    }
}
