/*
 * Dial request whose four strings are fixed at construction; only phone and the confirm flag are
 * read back, while group, code and extra appear only in toString.
 */
package cn.callalin.android.core.callphone;

/**
 * 一次拨号请求：号码、统计分组、统计代码和附加信息。
 */
public class PhoneCallRequest {
    private final String phone;
    private final String group;
    private final String code;
    private final String extra;
    /**
     * Stays false unless setNeedConfirm(true) is called; CallPhoneManager dials at once only while
     * it is false.
     */
    private boolean needConfirm;

    public PhoneCallRequest(String phone, String group, String code, String extra) {
        this.phone = phone;
        this.group = group;
        this.code = code;
        this.extra = extra;
    }

    public void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String toString() {
        return phone + " group=" + group + " code=" + code + " extra=" + extra + " confirm=" + needConfirm;
    }
}
