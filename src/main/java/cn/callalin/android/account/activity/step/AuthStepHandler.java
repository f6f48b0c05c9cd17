package cn.callalin.android.account.activity.step;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.callalin.android.account.AuthManager;
import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.task.ApiTask;
import cn.callalin.android.account.utils.AccountTaskRunner;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CheckUtils;

/**
 * One flow of ValidationActivity (its "__from__"): which SMS scene a code is requested for, and
 * what a verified code does.
 */
public abstract class AuthStepHandler {
    /**
     * The screen this flow drives. scene is fixed per flow and sent with every resend.
     */
    protected final ValidationActivity activity;
    private final String scene;

    protected AuthStepHandler(ValidationActivity activity, String scene) {
        this.activity = activity;
        this.scene = scene;
    }

    /**
     * Returns false, after a toast, when the flow cannot run; the screen then closes.
     */
    public boolean checkIntent(Intent intent) {
        return true;
    }

    /**
     * Requests a new code for the mobile on screen. Only the length is checked: exactly 11
     * characters, digits or not.
     */
    public void resend(View btnClicked) {
        final String mobile = activity.getMobile();
        if (CheckUtils.isEmpty(mobile)) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        if (mobile.length() != 11) {
            ToastUtils.showToast("请输入合法的手机号码");
            return;
        }
        // Read on the main thread before the task starts. Flows may override it.
        final CheckType checkType = getResendCheckType();
        AccountTaskRunner.execute(new ApiTask(activity, "请求验证码") {
            @Override
            public Object request() {
                return new AccountApi().sendSmsCode(mobile, scene, checkType);
            }

            @Override
            public void onSuccess(Object result) {
                // Replaces the activity's response, so later validate calls use the new smsId.
                activity.setCheckSmsResponse((CheckSmsResponse) result);
            }
        });
    }

    /**
     * An empty smsId means no code was requested yet. The code itself is not checked here, so an
     * empty code still reaches the server.
     */
    public void validate(final String smsId, final String code) {
        if (CheckUtils.isEmpty(smsId)) {
            ToastUtils.showToast("请先获取验证码");
            return;
        }
        // Read once, so verify and onVerified see the same number even if the field changes
        // meanwhile.
        final String mobile = activity.getMobile();
        AccountTaskRunner.execute(new ApiTask(activity, "验证") {
            @Override
            public Object request() {
                return verify(mobile, smsId, code);
            }

            @Override
            public void onSuccess(Object result) {
                onVerified(mobile, smsId, result);
            }
        });
    }

    /**
     * Any RESULT_OK from a screen this flow started closes this one with OK. Other results keep it
     * open.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            finishWithOk();
        }
    }

    /**
     * Real SMS unless a flow says otherwise.
     */
    protected CheckType getResendCheckType() {
        return CheckType.TRUE;
    }

    /**
     * Worker thread: sends the code to the server.
     */
    protected abstract Object verify(String mobile, String smsId, String code);

    /**
     * Main thread: the server accepted the code.
     */
    protected abstract void onVerified(String mobile, String smsId, Object result);

    protected void finishWithOk() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * The flows for a signed-in user need the user, and some the mobile the intent brings.
     */
    protected static boolean checkUser(Intent intent, boolean needMobile) {
        // The user is checked first, so a signed-out user sees "请先登录" even when the mobile is
        // missing too.
        if (AuthManager.getInstance().getCurrentUser() == null) {
            ToastUtils.showToast("请先登录");
            return false;
        }
        // The mobile comes from the "__mobile__" intent extra.
        if (needMobile && CheckUtils.isEmpty(intent.getStringExtra("__mobile__"))) {
            ToastUtils.showToast("非法的请求");
            return false;
        }
        return true;
    }
}
