/*
 * Password login run as an ApiTask for LoginActivity. request() calls the activity's accountApi
 * with the captured username and password, and onSuccess hands the returned UserInfoResponse to
 * AuthFacade.onLogin.
 */
package cn.callalin.android.account.activity;

import cn.callalin.android.account.AuthFacade;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.api.task.ApiTask;

class LoginTask extends ApiTask {
    final LoginActivity activity;
    final String username;
    final String password;

    /**
     * The username and password are fixed when the task is built, so later edits in the form do
     * not change a request that is already running.
     */
    LoginTask(LoginActivity activity, LoginActivity activityContext, String progressMsg, String username, String password) {
        super(activityContext, progressMsg);
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public Object request() {
        return activity.accountApi.login(username, password);
    }

    @Override
    public void onSuccess(Object result) {
        // The login broadcast reaches LoginBroadcastReceiver, which closes the screen.
        AuthFacade.onLogin((UserInfoResponse) result);
    }
}
