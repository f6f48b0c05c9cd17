package cn.callalin.android.core.activity;

import android.view.View;
import android.webkit.WebView;

class ForwardClickListener implements View.OnClickListener {
    final HTML5WebView activity;

    ForwardClickListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WebView tempWebView;
        if (activity.bottomWeb.getVisibility() == View.VISIBLE) {
            tempWebView = activity.bottomWeb;
        } else {
            tempWebView = activity.upWeb;
        }
        tempWebView.goForward();
    }
}
