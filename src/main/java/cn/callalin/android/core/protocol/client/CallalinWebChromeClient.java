package cn.callalin.android.core.protocol.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

import cn.callalin.android.core.ResourceIds;
import cn.callalin.android.core.protocol.data.ProtocolData;
import cn.callalin.android.core.utils.AppletInstaller;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.LogUtils;

/**
 * 浏览器的 WebChromeClient：更新进度条，并处理页面发来的 callalin:// 命令。
 */
public class CallalinWebChromeClient extends WebChromeClient {
    /** 网络优先模式存在页面的 key 加上这个后缀之下，与离线模式分开 */
    public static final String NETWORK_MODE_KEY_SUFFIX = "#net";

    private final ProgressBar progress;

    public CallalinWebChromeClient(ProtocolData data, ProgressBar progress) {
        this.progress = progress;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        progress.setProgress(newProgress);
        // The bar stays visible below 100 and hides once loading reaches 100.
        progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    /**
     * 处理 callalin:// 命令，返回要在页面中执行的JS（可为空）
     */
    public String handleProtocol(final ProtocolData data) {
        Uri uri = data.uri;
        final Activity activity = data.activity;
        String ret = "";
        String path = uri.getPath();
        String callback = uri.getQueryParameter("callback");
        try {
            // Without a callback, the bare string 1.0 is returned. With one, $context in the
            // callback text is replaced by a JSON object whose value field holds the version
            // object as a string.
            if ("/hostinfo".equals(path) && "callalin.version".equals(uri.getQueryParameter("name"))) {
                if (CheckUtils.isEmpty(callback)) {
                    return "1.0";
                }
                JSONObject value = new JSONObject().put("callalin.version", 4.0);
                return callback.replace("$context", new JSONObject().put("value", value.toString()).toString());
            }
            if (CheckUtils.isNotEmpty(callback)) {
                // Every other command answers a callback with a value of two single quotes; a
                // failure here is printed and leaves ret empty.
                ret = callback.replace("$context", new JSONObject().put("value", "''").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checked before the path tests, so an approot.storage URI with any path never reaches the
        // other commands. Only /set writes, passing the fixed name callalin_storage_share_name
        // with the key and value parameters.
        if ("approot.storage".equals(uri.getAuthority())) {
            if ("/set".equals(path)) {
                CheckUtils.saveString("callalin_storage_share_name", uri.getQueryParameter("key"), uri.getQueryParameter("value"));
            }
        } else if ("/applet/install".equals(path)) {
            AppletInstaller.install(uri, null, null);
            // Drops the prepared callback reply, so installing runs no JavaScript in the page.
            ret = "";
        } else if ("/open".equals(path)) {
            String openUrl = uri.getQueryParameter("url");
            // target=_blank opens a new instance of the current activity class, with the URL,
            // title and progress bar passed as extras, and close=self then finishes this one. Any
            // other target loads the URL in the current web view.
            if ("_blank".equals(uri.getQueryParameter("target"))) {
                // 在新页面中打开
                Intent intent = new Intent(activity, activity.getClass());
                intent.putExtra("baseURL", openUrl);
                intent.putExtra("defaultTitle", uri.getQueryParameter("title"));
                intent.putExtra("showProgress", true);
                activity.startActivity(intent);
                if ("self".equals(uri.getQueryParameter("close"))) {
                    activity.finish();
                }
            } else {
                data.webView.loadUrl(openUrl);
            }
        } else if ("/close".equals(path) || "/destory".equals(path)) {
            activity.finish();
        } else if ("/setting".equals(path)) {
            String title = uri.getQueryParameter("webview.title");
            if (CheckUtils.isNotEmpty(title)) {
                ((TextView) activity.findViewById(ResourceIds.ViewIds.top_title)).setText(title);
            }
        } else if ("/changemode".equals(path)) {
            String mode = uri.getQueryParameter("mode");
            // mode=offline gives true and mode=online gives false; any other or missing mode keeps
            // data.offline.
            boolean offline = "offline".equals(mode) || (data.offline && !"online".equals(mode));
            CheckUtils.saveBoolean(data.shareName, data.shareKey, offline);
        } else if ("/networkmode".equals(path)) {
            // Stored under the page key plus #net, and true only for mode=networkfirst.
            CheckUtils.saveBoolean(data.shareName, data.shareKey + NETWORK_MODE_KEY_SUFFIX, "networkfirst".equals(uri.getQueryParameter("mode")));
        } else if ("/callphone".equals(path)) {
            // label and phone are repeated query parameters, paired by position.
            showCallPhone(activity, uri.getQueryParameter("title"), uri.getQueryParameters("label"), uri.getQueryParameters("phone"));
        } else if ("/alert".equals(path)) {
            new AlertDialog.Builder(activity).setTitle(uri.getQueryParameter("title"))
                    .setMessage(uri.getQueryParameter("message"))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("确定", null)
                    .setCancelable(false).show();
        } else if ("/toast".equals(path)) {
            if (!activity.isFinishing()) {
                CheckUtils.showToast(uri.getQueryParameter("message"));
            }
        } else if ("/dialog".equals(path)) {
            // Not cancelable, so the dialog closes only through a button, and one of the two
            // scripts always gets its chance to run.
            new AlertDialog.Builder(activity).setTitle(uri.getQueryParameter("title"))
                    .setMessage(uri.getQueryParameter("message"))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("确定", new JsClickListener(data.webView, uri.getQueryParameter("action")))
                    .setNegativeButton("取消", new JsClickListener(data.webView, uri.getQueryParameter("cancel")))
                    .setCancelable(false).show();
        } else if ("/dialphone".equals(path)) {
            // Only logged; no call is placed.
            LogUtils.info("info", uri.getQueryParameter("phone") + "----" + uri.getQueryParameter("event"));
        }
        return ret;
    }

    private static void showCallPhone(final Activity activity, String title, final List<String> labels, final List<String> phones) {
        // Every label needs a phone at the same index, or phones.get throws.
        if (labels.isEmpty()) {
            CheckUtils.showToast("当前电话为空！");
            return;
        }
        String[] items = new String[labels.size()];
        for (int i = 0; i < items.length; i++) {
            // Example: label Office with phone 123 shows as Office 123.
            items[i] = labels.get(i) + " " + phones.get(i);
        }
        new AlertDialog.Builder(activity).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_DIAL opens the dialer with the number filled in, and the user still
                // starts the call.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones.get(which))));
            }
        }).setNegativeButton("取消", null).show();
    }

    /** 对话框按钮：执行页面给出的JS */
    static class JsClickListener implements DialogInterface.OnClickListener {
        final WebView webView;
        final String js;

        JsClickListener(WebView webView, String js) {
            this.webView = webView;
            this.js = js;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // An empty or missing script skips the page call, but the dialog still closes.
            if (CheckUtils.isNotEmpty(js)) {
                webView.loadUrl("javascript:" + js);
            }
            dialog.dismiss();
        }
    }
}
