/*
 * CountdownTimer calls onCountDown each second, then onCountDownFinished once.
 */
package cn.callalin.android.account.utils;

/**
 * 短信验证码重发倒计时回调，在主线程调用
 */
public interface SmsCountDownListener {
    void onCountDown(int restSeconds);

    void onCountDownFinished();
}
