/*
 * Binds a mobile to the signed-in user. verify exchanges the code for an smsToken and binds the
 * mobile with that token, in one step on the worker thread. onVerified then updates the stored
 * phone and check type, and either finishes or opens SetPasswordActivity when the user has no
 * password yet.
 */
package cn.callalin.android.account.activity.step;

import android.content.Intent;

import cn.callalin.android.account.AuthFacade;
import cn.callalin.android.account.AuthManager;
import cn.callalin.android.account.activity.SetPasswordActivity;
import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.CheckType;

/**
 * from=3: binds a mobile to the signed-in user (e.g. after QQ login); a user without a password
 * then sets one (type 2).
 */
public class BindMobileStepHandler extends AuthStepHandler {

    public BindMobileStepHandler(ValidationActivity activity) {
        super(activity, AccountApi.SCENE_BIND);
    }

    @Override
    public boolean checkIntent(Intent intent) {
        // Only a signed-in user is required; the mobile comes from the screen, not from the
        // intent.
        return checkUser(intent, false);
    }

    @Override
    protected Object verify(String mobile, String smsId, String code) {
        AccountApi api = new AccountApi();
        // The bind call takes the token that checking the code returns, so the bind is not
        // attempted if the check throws.
        String smsToken = api.checkSmsCode(smsId, code);
        api.bindMobile(mobile, smsId, smsToken);
        return smsToken;
    }

    @Override
    protected void onVerified(String mobile, String smsId, Object smsToken) {
        AuthFacade.updatePhone(mobile);
        AuthFacade.updateCheckType(CheckType.TRUE);
        // A user whose record has no password goes on to set one as type 2, reusing the same smsId
        // and smsToken that the bind used.
        if (AuthManager.getInstance().getCurrentUser().isPasswordSet()) {
            finishWithOk();
        } else {
            activity.startActivityForResult(new SetPasswordActivity.IntentBuilder(activity)
                    .setSmsId(smsId)
                    .setSmsToken((String) smsToken)
                    .setPasswordType(2)
                    .build(), 2);
        }
    }

    /**
     * The mobile is bound already, whether or not a password was set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        finishWithOk();
    }
}
