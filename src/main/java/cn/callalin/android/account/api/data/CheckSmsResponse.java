/*
 * Holds the result of requesting an SMS code, filled in by AccountApi.toCheckSms. Being
 * Serializable, it can be put into an Intent as an extra and passed between screens.
 */
package cn.callalin.android.account.api.data;

import java.io.Serializable;

/**
 * 请求短信验证码的结果
 */
public class CheckSmsResponse implements Serializable {
    /**
     * The id that later calls, such as loginBySms, checkSmsCode and verifyRegister, send along
     * with the code the user typed.
     */
    private String smsId;
    /**
     * 仅当没有真实发送短信时(checkType不为TRUE)返回，客户端在delay秒后自动填入
     */
    private String smsCode;
    private CheckType checkType;
    private long delay;
    private int restSeconds;

    public String getSmsId() {
        return smsId;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public CheckType getCheckType() {
        return checkType;
    }

    public void setCheckType(CheckType checkType) {
        this.checkType = checkType;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    /**
     * 距离可以重新发送的秒数
     */
    public int getRestSeconds() {
        return restSeconds;
    }

    public void setRestSeconds(int restSeconds) {
        this.restSeconds = restSeconds;
    }
}
