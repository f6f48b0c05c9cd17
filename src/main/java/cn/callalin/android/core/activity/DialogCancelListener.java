package cn.callalin.android.core.activity;

import android.content.DialogInterface;

import cn.callalin.android.core.utils.CheckUtils;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final HTML5WebView activity;
    final String cancel;

    DialogCancelListener(HTML5WebView activity, String cancel) {
        this.activity = activity;
        this.cancel = cancel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (CheckUtils.isNotEmpty(cancel)) {
            activity.bottomWeb.loadUrl("javascript:" + cancel);
        }
        dialog.dismiss();
    }
}
