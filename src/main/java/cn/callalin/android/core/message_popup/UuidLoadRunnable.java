package cn.callalin.android.core.message_popup;

import android.webkit.WebView;

import org.json.JSONObject;

import cn.callalin.android.core.utils.LogUtils;

/**
 * Like ContextLoadRunnable, but puts {"uuid": uuid} in place of "$context". The page then trades
 * the uuid for the list through /fetchcontext.
 */
class UuidLoadRunnable implements Runnable {
    final PopupHelper.PopupChromeClient client;
    final String uuid;
    final String js;
    final WebView webView;

    UuidLoadRunnable(PopupHelper.PopupChromeClient client, String uuid, String js, WebView webView) {
        this.client = client;
        this.uuid = uuid;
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
                data.put("uuid", uuid);
                LogUtils.log("info", data.toString());
                String js = this.js.replace("$context", data.toString());
                webView.loadUrl("javascript:" + js);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
