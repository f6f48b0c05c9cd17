package cn.callalin.android.account.api;

import cn.callalin.android.account.api.data.UserInfoResponse;

public class ResetPasswordApi {

    /**
     * Sets a new password for the mobile that smsId/smsToken proved, and returns that user with a
     * fresh token.
     */
    public UserInfoResponse resetPassword(String password, String smsId, String smsToken) {
        // No authToken is sent. The smsId and smsToken from checkSmsCode prove the mobile instead.
        return AccountApi.toUser(AccountApi.post("/api/open/user/reset-password.htm", "password", password,
                "smsId", smsId, "smsToken", smsToken));
    }
}
