package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the login screen with RESULT_OK once a login (password, SMS, registration or QQ) is
 * broadcast.
 */
class LoginBroadcastReceiver extends BroadcastReceiver {
    /**
     * Both fields are LoginActivity. The flag is set on activity, while the result and finish go
     * to host.
     */
    final LoginActivity activity;
    final LoginActivity host;

    LoginBroadcastReceiver(LoginActivity activity, LoginActivity host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // loggedIn is already true before finish() starts the screen's teardown.
        activity.loggedIn = true;
        host.setResult(Activity.RESULT_OK);
        host.finish();
    }
}
