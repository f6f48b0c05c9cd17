package cn.callalin.android.core.activity;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when its button is tapped.
 */
class AlertOkListener implements DialogInterface.OnClickListener {
    final HTML5WebView activity;

    AlertOkListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
