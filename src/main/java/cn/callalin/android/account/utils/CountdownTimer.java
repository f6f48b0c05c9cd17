package cn.callalin.android.account.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down once a second on the main thread: onCountDown(seconds), ..., onCountDown(1), then
 * onCountDownFinished(). The first tick is posted, not called inside start().
 */
public class CountdownTimer {
    private final SmsCountDownListener listener;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int restSeconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // start(0), or a negative value, calls onCountDownFinished on the first posted tick.
            if (restSeconds > 0) {
                // Reports the value first, then lowers it. start(3) gives 3, 2 and 1 a second
                // apart, then finished one second after 1.
                listener.onCountDown(restSeconds--);
                handler.postDelayed(this, 1000L);
            } else {
                listener.onCountDownFinished();
            }
        }
    };

    public CountdownTimer(SmsCountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Restarts the countdown from seconds, cancelling any one running.
     */
    public void start(int seconds) {
        handler.removeCallbacks(tick);
        restSeconds = seconds;
        handler.post(tick);
    }

    /**
     * Stops the countdown; no further onCountDown or onCountDownFinished is called.
     */
    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
