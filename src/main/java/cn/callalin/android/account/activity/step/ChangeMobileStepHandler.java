package cn.callalin.android.account.activity.step;

import android.content.Intent;

import cn.callalin.android.account.activity.AuthActivityLauncher;
import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.AccountApi;

/**
 * from=6: the first step of a mobile change proves the old number, then the new one is entered
 * (from=4).
 */
public class ChangeMobileStepHandler extends AuthStepHandler {

    public ChangeMobileStepHandler(ValidationActivity activity) {
        super(activity, AccountApi.SCENE_VALIDATE);
    }

    @Override
    public boolean checkIntent(Intent intent) {
        // Needs both a signed-in user and the old number in "__mobile__".
        return checkUser(intent, true);
    }

    @Override
    protected Object verify(String mobile, String smsId, String code) {
        return new AccountApi().checkSmsCode(smsId, code);
    }

    @Override
    protected void onVerified(String mobile, String smsId, Object result) {
        // Request code 0. When the new-number step returns OK, the base onActivityResult closes
        // this screen with OK.
        AuthActivityLauncher.launch(activity, 0);
    }
}
