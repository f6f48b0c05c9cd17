/*
 * Menu item handler that closes the popup menu, then hands the same click to a fresh
 * ShareClickListener for the activity.
 */
package cn.callalin.android.core.activity;

import android.view.View;

class ShareMenuListener implements View.OnClickListener {
    final HTML5WebView activity;

    ShareMenuListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mPopupWindowMenu.dismiss();
        new ShareClickListener(activity).onClick(view);
    }
}
