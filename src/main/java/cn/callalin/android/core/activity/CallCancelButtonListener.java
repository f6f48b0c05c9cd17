package cn.callalin.android.core.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog it was built with when the cancel button is tapped.
 */
class CallCancelButtonListener implements View.OnClickListener {
    final HTML5WebView activity;
    final Dialog dialog;

    CallCancelButtonListener(HTML5WebView activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
