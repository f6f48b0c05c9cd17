/*
 * Single callback that hands back a PopupCaptchaResponse once a captcha has been fetched.
 */
package cn.callalin.android.account.activity;

import cn.callalin.android.account.api.data.PopupCaptchaResponse;

/**
 * 将验证码获取结果返回
 */
public interface CaptchaCallback {
    void onCaptchaResult(PopupCaptchaResponse captchaResponse);
}
