package cn.callalin.android.core.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.ResourceIds;

/**
 * Handles a tap on one row of the phone list dialog.
 */
class CallItemClickListener implements View.OnClickListener {
    final HTML5WebView activity;
    final Dialog dialog;

    CallItemClickListener(HTML5WebView activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The number is read from the tapped row's daijia_dialog_tv text. The dialog is dismissed
        // before the dialer opens with that number filled in, not called.
        CharSequence phone = ((TextView) view.findViewById(ResourceIds.ViewIds.daijia_dialog_tv)).getText();
        dialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
