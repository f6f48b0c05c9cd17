/*
 * Repeats R.id values under the same names, so account screens can refer to them from one class;
 * each field equals its R.id counterpart.
 */
package cn.callalin.android.account.res;

import cn.callalin.android.account.R;

/**
 * View ids of the account layouts (the same values as R.id).
 */
public final class IdResources {
    /**
     * A view id renamed in a layout must be renamed here too, or this class no longer compiles.
     */
    public static final int title_bar_left = R.id.title_bar_left;
    public static final int btn_ok = R.id.btn_ok;
    public static final int btn_resend_show = R.id.btn_resend_show;
    public static final int btn_resend_input = R.id.btn_resend_input;
    public static final int code_input_clear = R.id.code_input_clear;
    public static final int username_clear = R.id.username_clear;
    public static final int change_mobile = R.id.change_mobile;
    public static final int password_eye = R.id.password_eye;
    public static final int reg_agreement = R.id.reg_agreement;
}
