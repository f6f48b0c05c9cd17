package cn.callalin.android.core.message_popup;

import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.utils.AppletInstaller;
import cn.callalin.android.core.utils.CheckUtils;

/**
 * Handles "invoke" prompts off the UI thread. The prompt itself has already returned, so any
 * answer reaches the page later through the script named by the callback query parameter.
 */
class JsCommandThread extends Thread {
    final PopupHelper.PopupChromeClient client;
    final Uri uri;
    final WebView webView;

    JsCommandThread(PopupHelper.PopupChromeClient client, Uri uri, WebView webView) {
        this.client = client;
        this.uri = uri;
        this.webView = webView;
    }

    @Override
    public void run() {
        // Only the callalin scheme is handled. Any other scheme runs no command and no callback.
        if ("callalin".equals(uri.getScheme())) {
            // A one-element array lets the UI-thread Runnable below read the value. Only
            // /applet/check fills it; every other path calls back with empty arguments.
            final String[] result = new String[]{""};
            final String callback = uri.getQueryParameter("callback");
            if ("/applet/check".equals(uri.getPath())) {
                result[0] = AppletInstaller.check(uri, client.appletStates);
            } else if ("/applet/install".equals(uri.getPath())) {
                AppletInstaller.install(uri, client.appletStates, webView);
            } else if ("/applet/start".equals(uri.getPath())) {
                AppletInstaller.start(uri);
            } else if ("/applet/msgbox/message/list".equals(uri.getPath())) {
                // Kept on the client because /fetchcontext later reports it next to the list.
                // Missing or bad values default to page 1 and 20 per page.
                client.pageIndex = CheckUtils.parseInt(uri.getQueryParameter("pageindex"), 1);
                int pagesize = CheckUtils.parseInt(uri.getQueryParameter("pagesize"), 20);
                JSONArray jsonArray = MessageStore.listMessages(client.pageIndex, pagesize);

                // Only a fresh uuid goes to the page. The page then swaps it for the list through
                // the "execute" /fetchcontext prompt, which removes the entry.
                String uuid = CheckUtils.newUuid();
                client.pendingLists.put(uuid, jsonArray);
                client.runJsWithUuid(webView, uuid, callback);
            } else if ("/applet/msgbox/message/idlist".equals(uri.getPath())) {
                client.pageIndex = CheckUtils.parseInt(uri.getQueryParameter("pageindex"), 1);
                int pagesize = CheckUtils.parseInt(uri.getQueryParameter("pagesize"), 20);
                JSONObject data = MessageStore.listMessageIds(client.pageIndex, pagesize);
                client.runJsWithContext(webView, data, callback);
            } else if ("/applet/msgbox/message/get".equals(uri.getPath())) {
                JSONObject data = MessageStore.getMessage(uri.getQueryParameter("nid"));
                client.runJsWithContext(webView, data, callback);
            } else if ("/applet/msgbox/message/delete".equals(uri.getPath())) {

                MessageStore.deleteMessage(uri.getQueryParameter("nid"));
            } else if ("/applet/msgbox/message/read".equals(uri.getPath())) {

                MessageStore.markRead(uri.getQueryParameter("nid"));
            } else if ("/applet/msgbox/message/detail".equals(uri.getPath())) {
                File file = PopupHelper.getDetailHtmlFile(client.options.activity, uri.getQueryParameter("nid"));
                if (file.exists()) {
                    // WebView calls must run on the UI thread, so loading is posted there.
                    AppContext.runOnUiThread(new LoadFileRunnable(this, file));
                }
            } else if ("/show".equals(uri.getPath())) {
                if (!client.options.activity.isFinishing() && client.dialog != null) {
                    AppContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            client.dialog.show();
                        }
                    });
                }
            } else if ("/close".equals(uri.getPath())) {
                if (client.dialog != null) {
                    client.dialog.dismiss();
                }
            } else if ("/destory".equals(uri.getPath())) {
                AppContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (webView.getParent() != null && webView.getParent() instanceof ViewGroup) {
                                ((ViewGroup) webView.getParent()).removeView(webView);
                            }
                            webView.destroy();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {

                AppletInstaller.Params params = new AppletInstaller.Params();
                params.webView = webView;
                params.uri = uri;
                params.appName = client.options.appName;
                params.enabled = false;
                params.appKey = client.options.appKey;
                params.view = client.view;
                params.hideTitle = client.options.hideTitle;
                params.userId = client.options.userId;
                params.channel = client.options.channel;
                AppletInstaller.handle(params);
            }

            // Runs after every callalin command. Paths that already answered through runJsWithUuid
            // or runJsWithContext therefore get this second call as well.
            AppContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:" + callback + "(" + result[0] + ");");
                }
            });
        }
    }
}
