/*
 * Requests a login SMS code for LoginSmsActivity. request() asks the server to send a real SMS
 * (CheckType.TRUE) for the login scene, and onSuccess passes the returned CheckSmsResponse to the
 * activity through onCheckSmsResponse.
 */
package cn.callalin.android.account.activity;

import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.task.ApiTask;

class SmsRequestTask extends ApiTask {
    final LoginSmsActivity activity;
    final String mobile;

    SmsRequestTask(LoginSmsActivity activity, LoginSmsActivity activityContext, String progressMsg, String mobile) {
        super(activityContext, progressMsg);
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public Object request() {
        return new AccountApi().sendSmsCode(mobile, AccountApi.SCENE_LOGIN, CheckType.TRUE);
    }

    @Override
    public void onSuccess(Object result) {
        activity.onCheckSmsResponse((CheckSmsResponse) result);
    }
}
