/*
 * Checks the user's captcha answer for PopupCaptchaActivity in the background. request() sends the
 * activity's current captcha id with the input, and onSuccess either returns the captcha response
 * to the caller or reloads the image.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.account.api.task.ApiTask;

class CaptchaVerifyTask extends ApiTask {
    final PopupCaptchaActivity activity;
    final String input;

    CaptchaVerifyTask(PopupCaptchaActivity activity, PopupCaptchaActivity activityContext, String progressMsg, String input) {
        super(activityContext, progressMsg);
        this.activity = activity;
        this.input = input;
    }

    @Override
    public Object request() {
        return activity.captchaApi.verify(activity.captchaResponse.getCaptchaId(), input);
    }

    @Override
    public void onSuccess(Object result) {
        // The result is the boolean returned by CaptchaApi.verify, boxed.
        if ((Boolean) result) {
            // The caller reads the captcha response from the extra with this key.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("__captcha_response__", activity.captchaResponse));
            activity.finish();
        } else {
            // A wrong answer gets a new image.
            activity.refreshCaptcha("验证码错误，请重新输入");
        }
    }
}
