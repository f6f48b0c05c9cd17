/*
 * Static entry points that open the account screens for a result: the login screen with a check
 * type, the QQ login screen, and ValidationActivity set up either to recover a password or to
 * verify a new mobile number. Each call goes through startActivityForResult with the caller's
 * request code, so the outcome comes back to the calling activity's onActivityResult.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;

/**
 * 启动认证相关界面
 */
public class AuthActivityLauncher {

    public static void start(Activity activity, CheckType checkType, int requestCode) {
        activity.startActivityForResult(new LoginActivity.LoginIntentBuilder(activity).setCheckType(checkType).buildIntent(), requestCode);
    }

    /**
     * 找回密码：输入手机号并验证后设置新密码
     */
    public static void launchCanNotLogin(Activity activity, int requestCode) {
        activity.startActivityForResult(new ValidationActivity.IntentBuilder(activity)
                .setFrom(2)
                .setTitle("找回密码")
                .setDescription("验证手机号后设置新密码")
                .setCheckSmsResponse(new CheckSmsResponse())
                .build(), requestCode);
    }

    public static void launchQqLogin(Activity activity, CheckType checkType, int requestCode) {
        activity.startActivityForResult(new Intent(activity, QqLoginActivity.class), requestCode);
    }

    /**
     * 更换手机号：验证新的手机号
     */
    public static void launch(Activity activity, int requestCode) {
        activity.startActivityForResult(new ValidationActivity.IntentBuilder(activity)
                .setFrom(4)
                .setTitle("更换手机号")
                .setCheckSmsResponse(new CheckSmsResponse())
                .build(), requestCode);
    }
}
