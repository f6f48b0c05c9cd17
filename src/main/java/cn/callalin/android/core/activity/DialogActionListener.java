package cn.callalin.android.core.activity;

import android.content.DialogInterface;

import cn.callalin.android.core.utils.CheckUtils;

/**
 * Dialog button that runs a JavaScript snippet in the bottom web view.
 */
class DialogActionListener implements DialogInterface.OnClickListener {
    final HTML5WebView activity;
    final String action;

    DialogActionListener(HTML5WebView activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The action is loaded as a javascript: URL only when it is not empty. The dialog is
        // dismissed either way.
        if (CheckUtils.isNotEmpty(action)) {
            activity.bottomWeb.loadUrl("javascript:" + action);
        }
        dialog.dismiss();
    }
}
