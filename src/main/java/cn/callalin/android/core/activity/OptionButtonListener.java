/*
 * Toggles the activity's popup menu on each click: a menu that is showing is dismissed, and
 * otherwise it drops down anchored below the clicked view.
 */
package cn.callalin.android.core.activity;

import android.view.View;

class OptionButtonListener implements View.OnClickListener {
    final HTML5WebView activity;

    OptionButtonListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mPopupWindowMenu.isShowing()) {
            activity.mPopupWindowMenu.dismiss();
        } else {
            activity.mPopupWindowMenu.showAsDropDown(view);
        }
    }
}
