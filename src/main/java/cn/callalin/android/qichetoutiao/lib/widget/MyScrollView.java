/*
 * Vertical scroll view that also reports a leftward swipe. A GestureDetector sees each touch in
 * dispatchTouchEvent before normal scrolling and child handling, and its fling callback calls the
 * listener from setGListener.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 文章详情页的滚动视图，向左滑动时通知监听者；纵向滚动不变。
 */
public class MyScrollView extends ScrollView {
    private OnSwipeLeftListener listener;
    private final GestureDetector detector;

    public interface OnSwipeLeftListener {
        void onSwipeLeft();
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 100 density-independent pixels turned into pixels: at density 2.0 a swipe must cover
        // more than 200 px.
        final float minDistance = 100 * getResources().getDisplayMetrics().density;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A swipe is mostly horizontal: twice as far across as down.
                float dx = e1 == null ? 0 : e1.getX() - e2.getX();
                // Example: x going 500 to 250 while y moves 60 gives dx 250, above 200 and above
                // 120, so it counts; with e1 null dx is 0 and e1 is never read.
                if (listener != null && dx > minDistance && dx > 2 * Math.abs(e1.getY() - e2.getY())) {
                    listener.onSwipeLeft();
                    return true;
                }
                return false;
            }
        });
    }

    public void setGListener(OnSwipeLeftListener listener) {
        this.listener = listener;
    }

    /**
     * Every event is watched here, so a swipe that starts on the article's web view counts too.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        // The detector's result is ignored, so scrolling and child views still receive every
        // event.
        return super.dispatchTouchEvent(ev);
    }
}
