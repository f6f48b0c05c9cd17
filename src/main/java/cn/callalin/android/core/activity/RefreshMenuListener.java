/*
 * Menu item handler that closes the popup menu first, then asks the activity to reload its web
 * view.
 */
package cn.callalin.android.core.activity;

import android.view.View;

class RefreshMenuListener implements View.OnClickListener {
    final HTML5WebView activity;

    RefreshMenuListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mPopupWindowMenu.dismiss();
        activity.refreshWebView();
    }
}
