package cn.callalin.android.core.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import cn.callalin.android.core.utils.CheckUtils;

/**
 * Copy-link item of the popup menu.
 */
class CopyMenuListener implements View.OnClickListener {
    final HTML5WebView activity;

    CopyMenuListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The menu is dismissed first. Then the bottom web view's current URL goes to the
        // clipboard as plain text labelled "url", and the toast confirms the copy.
        activity.mPopupWindowMenu.dismiss();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("url", activity.bottomWeb.getUrl()));
        CheckUtils.showToast("链接已复制");
    }
}
