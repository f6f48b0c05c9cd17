package cn.callalin.android.core.activity;

import android.content.DialogInterface;

class CallCancelListener implements DialogInterface.OnClickListener {
    final HTML5WebView activity;
    final String tel;
    final String tag;

    CallCancelListener(HTML5WebView activity, String tel, String tag) {
        this.activity = activity;
        this.tel = tel;
        this.tag = tag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
