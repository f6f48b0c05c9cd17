/*
 * Registration request for RegisterActivity. request() submits the mobile, the password and the
 * activity's checkType. On success, the returned CheckSmsResponse goes to ValidationActivity
 * together with the mobile, where the user enters the code sent to that number.
 */
package cn.callalin.android.account.activity;

import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.task.ApiTask;

class RegisterTask extends ApiTask {
    final RegisterActivity activity;
    final String mobile;
    final String password;

    RegisterTask(RegisterActivity activity, RegisterActivity activityContext, String progressMsg, String mobile, String password) {
        super(activityContext, progressMsg);
        this.activity = activity;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public Object request() {
        // checkType is read from the activity when the request runs on the worker thread. The
        // mobile and password, by contrast, were fixed at construction.
        return activity.accountApi.register(mobile, password, activity.checkType);
    }

    @Override
    public void onSuccess(Object result) {
        // Request code 20150603 must match the check in RegisterActivity.onActivityResult.
        activity.startActivityForResult(new ValidationActivity.IntentBuilder(activity)
                .setFrom(1)
                .setMobile(mobile)
                .setCheckSmsResponse((CheckSmsResponse) result)
                .setDescription("验证码已发送至" + mobile)
                .build(), 20150603);
    }
}
