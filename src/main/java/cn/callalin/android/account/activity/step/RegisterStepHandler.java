/*
 * Final registration step. checkIntent requires the __mobile__ extra, and verify sends the mobile,
 * smsId and code to register-verify, which returns the new user. onVerified records the mobile,
 * logs the user in through AuthFacade and finishes with RESULT_OK.
 */
package cn.callalin.android.account.activity.step;

import android.content.Intent;

import cn.callalin.android.account.AuthFacade;
import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CheckUtils;

/**
 * from=1: the code sent for a registration; verified, the new user is logged in.
 */
public class RegisterStepHandler extends AuthStepHandler {

    public RegisterStepHandler(ValidationActivity activity) {
        super(activity, AccountApi.SCENE_REGISTER);
    }

    @Override
    public boolean checkIntent(Intent intent) {
        if (CheckUtils.isEmpty(intent.getStringExtra("__mobile__"))) {
            ToastUtils.showToast("非法的请求");
            return false;
        }
        return true;
    }

    /**
     * A resend keeps the check type of the registration.
     */
    @Override
    protected CheckType getResendCheckType() {
        // Unlike the base default of TRUE, a resend asks for the same check type as the response
        // the screen holds, so a registration keeps the check type it started with.
        return activity.getCheckSmsResponse().getCheckType();
    }

    @Override
    protected Object verify(String mobile, String smsId, String code) {
        return new AccountApi().verifyRegister(mobile, smsId, code);
    }

    @Override
    protected void onVerified(String mobile, String smsId, Object result) {
        AuthFacade.saveLastLoginMobile(mobile);
        AuthFacade.onLogin((UserInfoResponse) result);
        finishWithOk();
    }
}
