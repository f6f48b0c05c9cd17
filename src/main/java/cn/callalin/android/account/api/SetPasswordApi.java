package cn.callalin.android.account.api;

public class SetPasswordApi {

    /**
     * Sets the signed-in user's password; success is the absence of an exception.
     */
    public void setPassword(String password, String smsId, String smsToken) {
        // A null authToken, meaning no signed-in user, is left out of the form.
        AccountApi.post("/api/open/user/set-password.htm", "authToken", AccountApi.authToken(), "password", password,
                "smsId", smsId, "smsToken", smsToken);
    }
}
