/*
 * Sets a password in the background. request() yields true once SetPasswordApi.setPassword returns
 * for the new password, smsId and smsToken. onSuccess hands that value to handleResult, which
 * marks the password as set in AuthFacade and finishes the activity with RESULT_OK.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;

import cn.callalin.android.account.AuthFacade;
import cn.callalin.android.account.api.SetPasswordApi;
import cn.callalin.android.account.api.task.ApiTask;

class SetPasswordTask extends ApiTask {
    final SetPasswordActivity activity;
    final String password;

    SetPasswordTask(SetPasswordActivity activity, SetPasswordActivity activityContext, String progressMsg, String password) {
        super(activityContext, progressMsg);
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((Boolean) result);
    }

    @Override
    public Object request() {
        return requestSetPassword();
    }

    public Boolean requestSetPassword() {
        // 此处不需要返回结果，设置密码成功的唯一标志是：没有抛出异常
        new SetPasswordApi().setPassword(password, activity.smsId, activity.smsToken);
        return true;
    }

    /**
     * A null or false value leaves the activity open and the AuthFacade flag untouched.
     */
    public void handleResult(Boolean value) {
        if (value != null && value) {
            AuthFacade.setPasswordSet(true);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }

    }
}
