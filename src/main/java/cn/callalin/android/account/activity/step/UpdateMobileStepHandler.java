/*
 * Changes the signed-in user's mobile. verify sends the new mobile and the code in one
 * update-mobile call that also carries the authToken. onVerified then stores the new phone, marks
 * the check type TRUE and finishes with RESULT_OK.
 */
package cn.callalin.android.account.activity.step;

import android.content.Intent;

import cn.callalin.android.account.AuthFacade;
import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.CheckType;

/**
 * from=4: the new number of a mobile change.
 */
public class UpdateMobileStepHandler extends AuthStepHandler {

    public UpdateMobileStepHandler(ValidationActivity activity) {
        super(activity, AccountApi.SCENE_UPDATE);
    }

    @Override
    public boolean checkIntent(Intent intent) {
        return checkUser(intent, false);
    }

    @Override
    protected Object verify(String mobile, String smsId, String code) {
        new AccountApi().updateMobile(mobile, smsId, code);
        // Success is simply that no exception was thrown, so onVerified always receives null.
        return null;
    }

    @Override
    protected void onVerified(String mobile, String smsId, Object result) {
        AuthFacade.updatePhone(mobile);
        AuthFacade.updateCheckType(CheckType.TRUE);
        finishWithOk();
    }
}
