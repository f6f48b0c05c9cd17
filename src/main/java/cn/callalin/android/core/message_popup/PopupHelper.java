package cn.callalin.android.core.message_popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.utils.AppletInstaller;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.DecodeUtils;
import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.LogUtils;

public class PopupHelper {

    /**
     * Reads local time in "yyyy-MM-dd HH:mm:ss" form as epoch milliseconds. Returns -1 for null or
     * unparsable input.
     */
    static long parseTime(String timeLine) {
        long result = -1;
        try {
            result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeLine).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns gzip bytes of the UTF-8 text, or null on failure. finish() must come before
     * toByteArray() so the gzip trailer is included in the returned bytes.
     */
    static byte[] gzip(String content) {
        ByteArrayInputStream input = null;
        GZIPOutputStream gzip = null;
        try {
            input = new ByteArrayInputStream(content.getBytes("utf-8"));
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(output);
            IoUtils.copy(input, gzip);
            gzip.finish();
            return output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(gzip);
            IoUtils.close(input);
        }
        return null;
    }

    /**
     * Cuts at the first '#' only when the fragment is non-empty. "page.html#top" gives
     * "page.html", while "page.html#" comes back unchanged.
     */
    static String stripFragment(String url) {
        Uri uri = Uri.parse(url);
        if (CheckUtils.isNotEmpty(uri.getFragment())) {
            url = url.substring(0, url.indexOf('#'));
        }
        return url;
    }

    /**
     * Returns 32 uppercase hex characters. Null input, or a missing MD5 provider, gives "".
     */
    static String md5(byte[] bytes) {

        String result = "";
        try {
            if (bytes == null) {
                return result;
            }

            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            result = toHex(digest.digest());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Two uppercase hex digits per byte. A negative byte prints as unsigned, so (byte) -1 gives
     * "FF".
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            sb.append(String.format("%02X", bytes[i]));
        }

        return sb.toString();
    }

    // Decodes the string to bytes and XORs them with a fixed key
    static String xorDecode(String result) {
        try {
            // Null or empty input gives "", while any decoding failure gives null, so callers must
            // handle both.
            if (CheckUtils.isEmpty(result)) {
                return "";
            }

            byte[] bytes = DecodeUtils.decode(result);

            byte[] compareBytes = "notice.popup.example".getBytes("utf8");
            // The key repeats: byte i is XORed with key byte i % key length, so input longer than
            // the key wraps around to its start.
            for (int i = 0; i < bytes.length; i++) {
                byte b = (byte) (bytes[i] ^ compareBytes[i % compareBytes.length]);
                bytes[i] = b;
            }

            result = new String(bytes, "utf8");
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Returns at once. The GET runs on its own thread and its response is only logged.
     */
    public static void track(String url) {
        new TrackUrlThread(url).start();
    }


    /**
     * The extracted folder and the zip for one name sit side by side, e.g. "n1" maps to htmlZip/n1
     * and htmlZip/n1.zip.
     */
    static File getExtractDir(Context context, String name) {
        return new File(getHtmlZipDir(context), name);
    }

    static File getZipFile(Context context, String name) {
        return new File(getHtmlZipDir(context), name + ".zip");
    }

    /**
     * Creates the folder on every call so callers can write into it directly.
     */
    static File getHtmlZipDir(Context context) {
        File file = new File(context.getFilesDir(), "htmlZip");
        file.mkdirs();
        return file;
    }

    /**
     * File(dir, "/htmzip/popup.html") still resolves under dir despite the leading slash.
     */
    static File getPopupHtmlFile(Context context, String name) {
        File dir = getExtractDir(context, name);
        return new File(dir, "/htmzip/popup.html");
    }

    public static File getDetailHtmlFile(Context context, String name) {
        File dir = getExtractDir(context, name);
        return new File(dir, "/htmzip/detail.html");
    }

    // Once the cache exceeds 10 MB, removes the least recently modified entry
    static void trimCache(Context context) {
        try {
            File htmlZipDir = getHtmlZipDir(context);
            // The limit is 10 * 1024 * 1024 = 10485760 bytes. Only one entry goes per call, so the
            // total can stay above the limit until later calls.
            if (dirSize(htmlZipDir) > 1024 * 1024 * 10) {
                File oldestFile = null;
                for (File f : htmlZipDir.listFiles()) {
                    if (oldestFile == null || f.lastModified() < oldestFile.lastModified()) {
                        oldestFile = f;
                    }
                }
                if (oldestFile != null) {
                    // The message whose nid equals the entry's file name is removed along with the
                    // files.
                    MessageStore.deleteMessage(oldestFile.getName());
                    IoUtils.delete(oldestFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recursive byte total of all regular files. dir must be a readable directory, because
     * listFiles() gives null otherwise.
     */
    static long dirSize(File dir) {
        long result = 0;
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                result += dirSize(file);
            } else {
                result += file.length();
            }
        }
        return result;
    }

    public static WebChromeClient createChromeClient(PopupChromeClient.PopupOptions options) {
        return new PopupChromeClient(options);
    }

    /**
     * Receives page commands through window.prompt. The message picks the mode and defaultValue
     * carries the callalin URI.
     */
    public static class PopupChromeClient extends WebChromeClient {
        /**
         * Synchronized because the worker thread writes entries while the prompt handler removes
         * them.
         */
        Map<String, JSONArray> pendingLists = Collections.synchronizedMap(new HashMap<String, JSONArray>());
        HashMap<String, Integer> appletStates = new HashMap<String, Integer>();
        PopupOptions options;
        Dialog dialog;
        private ProgressBar progressBar;
        boolean[] loadingFlags;
        View view;
        /**
         * Set by the most recent list request and reported by /fetchcontext.
         */
        int pageIndex;

        void runJsWithUuid(WebView webView, String uuid, String js) {
            AppContext.runOnUiThread(new UuidLoadRunnable(this, uuid, js, webView));
        }

        void runJsWithContext(WebView webView, JSONObject context, String js) {
            AppContext.runOnUiThread(new ContextLoadRunnable(this, context, js, webView));
        }

        public PopupChromeClient(PopupOptions options) {
            this.options = options;
            dialog = options.dialog;
            progressBar = options.progressBar;
            loadingFlags = options.loadingFlags;
            view = options.rootView;
        }

        /**
         * Uses the given dialog, progress bar, flags and view instead of those in options. options
         * still supplies the activity and app identity fields.
         */
        public PopupChromeClient(PopupOptions options, Dialog dialog, ProgressBar progressBar, boolean[] loadingFlags, View view) {
            this.options = options;
            this.dialog = dialog;
            this.progressBar = progressBar;
            this.loadingFlags = loadingFlags;
            this.view = view;
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {

            Uri uri = Uri.parse(defaultValue);
            LogUtils.log("info", "uri:----" + uri + "---" + message);

            // "invoke" confirms "null" at once and answers later via the callback. "execute" runs
            // on the calling thread, and its result string becomes the prompt's return value.
            if ("invoke".equals(message)) {
                new JsCommandThread(this, uri, webView).start();
                jsPromptResult.confirm("null");
            } else if ("execute".equals(message)) {
                String result = "";
                if ("callalin".equals(uri.getScheme())) {

                    if ("/applet/check".equals(uri.getPath())) {
                        result = AppletInstaller.check(uri, appletStates);
                    } else if ("/applet/install".equals(uri.getPath())) {
                        AppletInstaller.install(uri, appletStates, webView);
                    } else if ("/applet/start".equals(uri.getPath())) {
                        AppletInstaller.start(uri);
                    } else if ("/applet/detData".equals(uri.getPath())) {

                    } else if ("/show".equals(uri.getPath())) {
                        if (!options.activity.isFinishing() && dialog != null) {
                            AppContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.show();
                                }
                            });
                        }
                    } else if ("/close".equals(uri.getPath())) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else if ("/destory".equals(uri.getPath())) {
                        try {
                            if (webView.getParent() != null && webView.getParent() instanceof ViewGroup) {
                                ((ViewGroup) webView.getParent()).removeView(webView);
                            }
                            webView.destroy();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("/fetchcontext".equals(uri.getPath())) {
                        try {
                            String uuid = uri.getQueryParameter("uuid");
                            // Removing the entry means each uuid is served only once. For an
                            // unknown uuid the list is null, and put() then leaves "list" out of
                            // data.
                            JSONArray jsonArray = pendingLists.remove(uuid);

                            JSONObject value = new JSONObject();
                            JSONObject data = new JSONObject();
                            data.put("pageindex", pageIndex);
                            data.put("list", jsonArray);
                            value.put("result", true);
                            value.put("data", data);

                            result = value.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("/applet/msgbox/message/delete".equals(uri.getPath())) {

                        MessageStore.deleteMessage(uri.getQueryParameter("nid"));
                    } else if ("/applet/msgbox/message/read".equals(uri.getPath())) {

                        MessageStore.markRead(uri.getQueryParameter("nid"));
                    } else {

                        AppletInstaller.Params params = new AppletInstaller.Params();
                        params.webView = webView;
                        params.uri = uri;
                        params.appName = options.appName;
                        params.enabled = false;
                        params.appKey = options.appKey;
                        params.view = view;
                        params.hideTitle = options.hideTitle;
                        params.userId = options.userId;
                        params.channel = options.channel;
                        // Unlike the invoke path, this also passes fullScreen.
                        params.fullScreen = options.fullScreen;
                        AppletInstaller.handle(params);
                    }
                }
                // URIs outside the callalin scheme still confirm, with "".
                jsPromptResult.confirm(result);
            } else {
                // Messages other than "invoke" and "execute" get the default prompt handling.
                return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
            }
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {

            final Activity activity = options.activity;
            // No dialog is shown for a finishing activity, and then the callback is never invoked.
            if (!activity.isFinishing()) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("温馨提示");
                builder.setMessage(origin + "想要使用您的手机的位置信息");
                builder.setCancelable(false);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The third argument true asks WebView to retain the decision for this
                        // origin.
                        callback.invoke(origin, true, true);
                    }
                });

                builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, true);
                    }
                });

                final AlertDialog dialog = builder.create();

                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            LogUtils.log("info", "newProgress: " + newProgress);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested size; a 5 MB request gets a 10 MB quota.
            quotaUpdater.updateQuota(requiredStorage * 2);
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size, in the same way as the app cache above.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        /**
         * Plain holder filled by the caller. activity must be set, because show, geolocation and
         * the JS loaders all read it.
         */
        public static class PopupOptions {
            public boolean fullScreen;
            public Activity activity;
            public Dialog dialog;
            public ProgressBar progressBar;
            public boolean[] loadingFlags;
            public View rootView;
            public String appKey;
            public String appName;
            public boolean hideTitle;
            public String userId;
            public String channel;
        }
    }
}
