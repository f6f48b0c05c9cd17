package cn.callalin.android.core.activity;

import android.view.View;

class HtmlRefreshListener implements View.OnClickListener {
    final HTML5WebView activity;

    HtmlRefreshListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshWebView();
    }
}
