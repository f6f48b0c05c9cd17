/*
 * Back-button handler for an HTML5WebView that steps back in history in whichever web view is
 * showing: bottomWeb when visible, otherwise upWeb.
 */
package cn.callalin.android.core.activity;

import android.view.View;
import android.webkit.WebView;

class BackClickListener implements View.OnClickListener {
    final HTML5WebView activity;

    BackClickListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WebView webView;
        if (activity.bottomWeb.getVisibility() == View.VISIBLE) {
            webView = activity.bottomWeb;
        } else {
            webView = activity.upWeb;
        }
        webView.goBack();
    }
}
