/*
 * Holds a picture captcha as three strings that are set through setters without checks, so any of
 * them may be null. Because it is Serializable, it can be carried whole in an Intent or Bundle
 * extra.
 */
package cn.callalin.android.account.api.data;

import java.io.Serializable;

/**
 * 图片验证码：标题、图片地址和回答时带回的验证码id
 */
public class PopupCaptchaResponse implements Serializable {
    private String title;
    private String captchaUrl;
    private String captchaId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCaptchaUrl() {
        return captchaUrl;
    }

    public void setCaptchaUrl(String captchaUrl) {
        this.captchaUrl = captchaUrl;
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }
}
