/*
 * Stand-in for the in-house applet platform, which can't be had here. An applet is an installed
 * app named by the query parameter "package": check looks it up, install opens its download
 * "url", start launches it; other platform commands are only logged.
 */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.callalin.android.core.config.AppContext;

/**
 * Static helpers that answer and act on applet commands carried in a URI. The caller owns the
 * states map, which records packages whose install has started, so check can report them as
 * installing until the package appears.
 */
public final class AppletInstaller {
    /**
     * These values are sent to the page in the "state" field of check's JSON.
     */
    public static final int STATE_NOT_INSTALLED = 0;
    public static final int STATE_INSTALLING = 1;
    public static final int STATE_INSTALLED = 2;

    private AppletInstaller() {
    }

    /** 返回给页面的 JSON，如 {"installed":true,"state":2} */
    public static String check(Uri uri, Map<String, Integer> states) {
        String pkg = uri.getQueryParameter("package");
        boolean installed = false;
        try {
            // Any exception from this lookup, such as a package that is not present, leaves
            // installed false.
            AppContext.getContext().getPackageManager().getPackageInfo(pkg, 0);
            installed = true;
        } catch (Exception e) {
            // 未安装
        }
        int state = installed ? STATE_INSTALLED : STATE_NOT_INSTALLED;
        // A recorded state applies only while the package is absent. For example, after install
        // stored STATE_INSTALLING, check returns {"installed":false,"state":1}. Once the package
        // is present, the state is 2 whatever the map holds.
        if (!installed && states.containsKey(pkg)) {
            state = states.get(pkg);
        }
        try {
            return new JSONObject().put("installed", installed).put("state", state).toString();
        } catch (JSONException e) {
            // With a literal key and boolean or int values, put does not fail; this catch only
            // satisfies the checked exception.
            return "";
        }
    }

    public static void install(Uri uri, Map<String, Integer> states, WebView webView) {
        String pkg = uri.getQueryParameter("package");
        // The state is recorded before any download page opens, so it is set even when no url is
        // given. A null map skips the recording.
        if (states != null) {
            states.put(pkg, STATE_INSTALLING);
        }
        String url = uri.getQueryParameter("url");
        // Without a url, only the state changes.
        if (CheckUtils.isNotEmpty(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public static void start(Uri uri) {
        String pkg = uri.getQueryParameter("package");
        PackageManager pm = AppContext.getContext().getPackageManager();
        // With no package name, or no launch intent for it, nothing happens.
        Intent intent = pkg == null ? null : pm.getLaunchIntentForPackage(pkg);
        if (intent != null) {
            startActivity(intent);
        }
    }

    public static void handle(Params params) {
        LogUtils.info("AppletInstaller", "applet command not available here: " + params.uri);
    }

    private static void startActivity(Intent intent) {
        Context context = AppContext.getContext();
        // The global context is not an Activity, so a new task is needed. A failed start is
        // printed and not thrown.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller fills these fields for handle, which reads only uri.
     */
    public static class Params {
        public WebView webView;
        public Uri uri;
        public String appName;
        public boolean enabled;
        public String appKey;
        public View view;
        public boolean hideTitle;
        public String userId;
        public String channel;
        public boolean fullScreen;
    }
}
