/*
 * Password recovery step. The entered code is checked for an smsToken on the worker thread, and on
 * success SetPasswordActivity opens as password type 1 with that smsId and token, under request
 * code 1.
 */
package cn.callalin.android.account.activity.step;

import cn.callalin.android.account.activity.SetPasswordActivity;
import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.AccountApi;

/**
 * from=2: can't log in. The verified code leads to a new password (type 1), which logs in.
 */
public class FetchPasswordStepHandler extends AuthStepHandler {

    /**
     * Codes are requested for the reset-password scene. checkIntent is not overridden, so any
     * intent is accepted.
     */
    public FetchPasswordStepHandler(ValidationActivity activity) {
        super(activity, AccountApi.SCENE_RESET_PASSWORD);
    }

    @Override
    protected Object verify(String mobile, String smsId, String code) {
        return new AccountApi().checkSmsCode(smsId, code);
    }

    @Override
    protected void onVerified(String mobile, String smsId, Object smsToken) {
        activity.startActivityForResult(new SetPasswordActivity.IntentBuilder(activity)
                .setSmsId(smsId)
                .setSmsToken((String) smsToken)
                .setPasswordType(1)
                .build(), 1);
    }
}
