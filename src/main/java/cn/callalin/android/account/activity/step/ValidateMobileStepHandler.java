/*
 * Verifies the signed-in user's own mobile. checkIntent requires a user and the __mobile__ extra,
 * and verify posts the code to verify-mobile. On success only the stored check type changes to
 * TRUE before the screen finishes.
 */
package cn.callalin.android.account.activity.step;

import android.content.Intent;

import cn.callalin.android.account.AuthFacade;
import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.CheckType;

/**
 * from=5: verifies the signed-in user's own mobile.
 */
public class ValidateMobileStepHandler extends AuthStepHandler {

    public ValidateMobileStepHandler(ValidationActivity activity) {
        super(activity, AccountApi.SCENE_VALIDATE);
    }

    @Override
    public boolean checkIntent(Intent intent) {
        return checkUser(intent, true);
    }

    @Override
    protected Object verify(String mobile, String smsId, String code) {
        new AccountApi().verifyMobile(mobile, smsId, code);
        return null;
    }

    @Override
    protected void onVerified(String mobile, String smsId, Object result) {
        // The phone number itself does not change here, so only the check type is updated.
        AuthFacade.updateCheckType(CheckType.TRUE);
        finishWithOk();
    }
}
