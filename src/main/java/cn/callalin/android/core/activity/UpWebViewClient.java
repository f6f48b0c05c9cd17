/*
 * Routes every link the page follows. callalin URIs go to the activity, and any JavaScript it
 * returns is run in the page. tel links go to the activity's call handling, and http, https and
 * file URLs load in the same view. Everything else opens through an ACTION_VIEW intent.
 */
package cn.callalin.android.core.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.core.utils.CheckUtils;

class UpWebViewClient extends WebViewClient {
    final HTML5WebView activity;

    UpWebViewClient(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            Uri uri = Uri.parse(url);
            if ("callalin".equals(uri.getScheme())) {
                String result = activity.handleCallalinUri(uri);
                if (CheckUtils.isNotEmpty(result) && !activity.isFinishing()) {
                    view.loadUrl("javascript:" + result);
                }
            } else if (url.startsWith("tel:")) {
                // 处理拨电话的事情
                activity.doTelAction(url.split(":")[1], view.getUrl(), view.getTitle());
            } else if (url.startsWith("http") || url.startsWith("file:")) {
                view.loadUrl(url);
            } else {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true tells the WebView the link is handled, so the http and file branch loads
        // the URL itself; any exception, such as from a bare tel: whose split has no second part,
        // is only printed.
        return true;
    }
}
