/*
 * Shows a dialog with a message that cannot be cancelled, and reuses the same dialog when only the
 * message changes.
 */
package cn.callalin.android.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.callalin.android.account.R;

/**
 * 带文字的加载框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.Account__Dialog);
        setContentView(R.layout.account__dialog_loading);
        // The back key and outside taps cannot close it; only code can dismiss it.
        setCancelable(false);
    }

    public void showLoading(String msg) {
        ((TextView) findViewById(R.id.text)).setText(msg);
        if (!isShowing()) {
            show();
        }
    }
}
