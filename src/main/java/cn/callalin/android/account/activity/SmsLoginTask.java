/*
 * Logs in with an SMS code for LoginSmsActivity. The constructor captures the mobile and the smsId
 * of the last requested code, and request() sends both with the code. onSuccess records the
 * mobile, hands the user to AuthFacade and closes the screen with RESULT_OK.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;

import cn.callalin.android.account.AuthFacade;
import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.api.task.ApiTask;

class SmsLoginTask extends ApiTask {
    final LoginSmsActivity activity;
    final String mobile;
    final String smsId;
    final String code;

    SmsLoginTask(LoginSmsActivity activity, LoginSmsActivity activityContext, String progressMsg, String code) {
        super(activityContext, progressMsg);
        this.activity = activity;
        // Read on the main thread, when the task is built.
        this.mobile = activity.usernameInput.getText().toString();
        // If no code has been requested and checkSmsResponse is still null, building the task
        // throws here.
        this.smsId = activity.checkSmsResponse.getSmsId();
        this.code = code;
    }

    @Override
    public Object request() {
        return new AccountApi().loginBySms(mobile, smsId, code);
    }

    @Override
    public void onSuccess(Object result) {
        AuthFacade.saveLastLoginMobile(mobile);
        AuthFacade.onLogin((UserInfoResponse) result);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
