package cn.callalin.android.core.message_popup;

import android.webkit.WebView;

import org.json.JSONObject;

import cn.callalin.android.core.utils.LogUtils;

/**
 * Runs on the UI thread. It wraps data as {"value": data} and puts that JSON in place of every
 * "$context" in the callback script before running it in the WebView.
 */
class ContextLoadRunnable implements Runnable {

    final PopupHelper.PopupChromeClient client;
    final JSONObject data;
    final String js;
    final WebView webView;

    ContextLoadRunnable(PopupHelper.PopupChromeClient client, JSONObject data, String js, WebView webView) {
        this.client = client;
        this.data = data;
        this.js = js;
        this.webView = webView;
    }

    @Override
    public void run() {
        // Skipped once the activity is finishing, so nothing is loaded into a page that is
        // closing.
        if (!client.options.activity.isFinishing()) {
            try {
                JSONObject data = new JSONObject();
                data.put("value", this.data);
                LogUtils.log("info", data.toString());
                String js = this.js.replace("$context", data.toString());
                webView.loadUrl("javascript:" + js);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
