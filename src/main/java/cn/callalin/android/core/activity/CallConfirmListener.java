package cn.callalin.android.core.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the dialer with the stored number filled in. ACTION_DIAL does not place the call, so the
 * user still confirms it in the dialer.
 */
class CallConfirmListener implements DialogInterface.OnClickListener {
    final HTML5WebView activity;
    final String tel;

    CallConfirmListener(HTML5WebView activity, String tel, String tag) {
        this.activity = activity;
        this.tel = tel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }
}
