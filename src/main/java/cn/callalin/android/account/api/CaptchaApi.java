package cn.callalin.android.account.api;

public class CaptchaApi {

    /**
     * @return false for a wrong answer; a network or server error throws
     */
    public boolean verify(String captchaId, String input) {
        // A missing "passed" counts as a wrong answer.
        return AccountApi.post("/api/open/captcha/verify.htm", "captchaId", captchaId, "code", input).optBoolean("passed");
    }
}
