/*
 * Resets the password in the background. request() sends the new password with the activity's
 * smsId and smsToken through ResetPasswordApi. onSuccess casts the result back to
 * UserInfoResponse, passes it to AuthFacade.onLogin, then finishes the SetPasswordActivity with
 * RESULT_OK.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;

import cn.callalin.android.account.AuthFacade;
import cn.callalin.android.account.api.ResetPasswordApi;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.api.task.ApiTask;

class ResetPasswordTask extends ApiTask {
    final SetPasswordActivity activity;
    final String password;

    /**
     * The activity arrives twice: as the ApiTask context with the progress text, and as the source
     * of smsId and smsToken and the screen to finish.
     */
    ResetPasswordTask(SetPasswordActivity activity, SetPasswordActivity activityContext, String progressMsg, String password) {
        super(activityContext, progressMsg);
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onSuccess(Object result) {
        handleUserInfo((UserInfoResponse) result);
    }

    @Override
    public Object request() {
        return fetchUserInfo();
    }

    public UserInfoResponse fetchUserInfo() {
        return new ResetPasswordApi().resetPassword(password, activity.smsId, activity.smsToken);
    }

    public void handleUserInfo(UserInfoResponse value) {
        AuthFacade.onLogin(value);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
