/*
 * Stand-in for the phone-call statistics service, which can't be had here: each request goes to
 * the log. A request that needs no confirmation is dialled at once (ACTION_DIAL); otherwise the
 * browser's own confirm dialog dials.
 */
package cn.callalin.android.core.callphone;

import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.utils.LogUtils;

/**
 * Single shared instance. Requests that need confirmation are only logged here.
 */
public class CallPhoneManager {
    private static final CallPhoneManager INSTANCE = new CallPhoneManager();

    public static CallPhoneManager getInstance() {
        return INSTANCE;
    }

    public void callPhone(PhoneCallRequest request) {
        LogUtils.info("CallPhoneManager", "call " + request);
        if (!request.isNeedConfirm()) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + request.getPhone()));
            // Started from the application context rather than an activity, so a new task is
            // required.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(intent);
        }
    }
}
