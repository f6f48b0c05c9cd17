/*
 * Click handler that asks its HTML5WebView to reload the current page through refreshWebView.
 */
package cn.callalin.android.core.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final HTML5WebView activity;

    RefreshClickListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshWebView();
    }
}
