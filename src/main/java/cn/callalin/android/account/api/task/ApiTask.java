package cn.callalin.android.account.api.task;

import android.app.Activity;

import cn.callalin.android.account.activity.AccountBaseActivity;
import cn.callalin.android.account.api.ApiException;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CheckUtils;

/**
 * 一次账号接口调用：request在工作线程执行，onSuccess/onFailure回到主线程。由AccountTaskRunner执行。
 */
public abstract class ApiTask {
    private final Activity activity;
    private final String progressMsg;

    public ApiTask(Activity activity, String progressMsg) {
        this.activity = activity;
        this.progressMsg = progressMsg;
    }

    /**
     * Runs on a worker thread. Any Exception thrown here goes to onFailure, not to the caller.
     */
    public abstract Object request() throws Exception;

    public abstract void onSuccess(Object result);

    /**
     * Shows the server's message, or a network message for any other failure.
     */
    public void onFailure(Exception e) {
        ToastUtils.showToast(e instanceof ApiException ? e.getMessage() : "网络连接失败，请稍后重试");
    }

    protected Activity getActivity() {
        return activity;
    }

    /**
     * Main thread, before the request: shows the progress message.
     */
    public void onStart() {
        // Other activities, and an empty or null message, show no progress at all.
        if (activity instanceof AccountBaseActivity && CheckUtils.isNotEmpty(progressMsg)) {
            ((AccountBaseActivity) activity).showProgress(progressMsg);
        }
    }

    /**
     * Main thread, after the request: hides the progress and hands on the result, unless the
     * screen is already closing.
     */
    public void onFinish(Object result, Exception error) {
        if (activity instanceof AccountBaseActivity) {
            ((AccountBaseActivity) activity).dismissProgress();
        }
        // Progress is hidden before this check, so a closing screen loses the spinner but gets
        // neither callback.
        if (activity.isFinishing()) {
            return;
        }
        if (error != null) {
            onFailure(error);
        } else {
            onSuccess(result);
        }
    }
}
