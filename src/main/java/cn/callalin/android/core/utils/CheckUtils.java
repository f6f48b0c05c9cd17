/*
 * Static helpers used across the app: null-tolerant emptiness checks, lenient number parsing, dp
 * conversion, network state, SharedPreferences access, URL parsing and checks, WebView setup,
 * toasts and navigation. Many methods are aliases that delegate to one implementation, so
 * behaviour changes belong in isEmpty, isNetworkConnected, dp and navigate. Methods that take no
 * Context read AppContext.getContext(), so AppContext must be initialised first.
 */
package cn.callalin.android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.ui.ToastUtils;

/**
 * 常用检查、转换、网络、本地存储和页面跳转工具。
 */
public final class CheckUtils {
    private static final Pattern URL = Pattern.compile("^(https?|file)://\\S+$");
    /**
     * At least one character, and only digits, plus signs and hyphens. "+12-34" matches, but "(01)
     * 2" fails on the brackets and the space.
     */
    private static final Pattern PHONE = Pattern.compile("^[0-9+\\-]+$");

    private CheckUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    /**
     * Unlike isEmpty, whitespace-only text such as "  " counts as blank.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean hasText(String text) {
        return !isBlank(text);
    }

    public static boolean isEmptyText(String text) {
        return isEmpty(text);
    }

    public static boolean isListEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isEmptyList(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean hasItems(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    /**
     * Surrounding spaces are trimmed first. Null, non-numeric or out-of-range text yields
     * defaultValue: " 42 " gives 42, while "4x" gives the default.
     */
    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Parses like parseInt, but the fallback is always 0, so callers cannot tell "0" from bad
     * input.
     */
    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int dp(float dp) {
        // Rounds to the nearest pixel. At density 1.5, 10dp gives 15, and 3dp gives 4.5, which
        // rounds to 5.
        return Math.round(dp * AppContext.getContext().getResources().getDisplayMetrics().density);
    }

    public static int dip2px(float dp) {
        return dp(dp);
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the result is offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline() {
        return isNetworkConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean isNetworkUnavailable() {
        return !isNetworkConnected();
    }

    /**
     * Each call opens the named private preferences file. A missing key returns defaultValue.
     */
    public static boolean getBoolean(String spName, String key, boolean defaultValue) {
        return AppContext.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static boolean isConfiguredUrl(String spName, String key, boolean defaultValue) {
        return getBoolean(spName, key, defaultValue);
    }

    public static void saveBoolean(String spName, String key, boolean value) {
        // apply() returns at once and writes to disk in the background. A read right after already
        // sees the new value in memory.
        AppContext.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void saveString(String spName, String key, String value) {
        AppContext.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getHost(String url) {
        try {
            // Any parse exception becomes null, and so does a url without a host, such as a
            // relative path.
            return Uri.parse(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /** 取URL参数，查询串中没有时再找 # 后面的 k=v&amp;... （浏览器把公共参数接在 # 后面） */
    public static String getParameter(String url, String name) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        // Opaque URIs such as "mailto:x" cannot answer getQueryParameter, so they go straight to
        // the fragment check.
        String value = uri.isHierarchical() ? uri.getQueryParameter(name) : null;
        if (value == null && uri.getEncodedFragment() != null) {
            value = Uri.parse("?" + uri.getEncodedFragment()).getQueryParameter(name);
        }
        return value;
    }

    public static boolean checkUrl(String url) {
        return url != null && URL.matcher(url).matches();
    }

    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static void setupWebView(WebView webView, boolean netFirst) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Network-first pages use normal HTTP caching. Otherwise any cached copy is used, even a
        // stale one, and the network is used only on a miss.
        settings.setCacheMode(netFirst ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    public static void showToast(String text) {
        ToastUtils.showToast(text);
    }

    /** 网页在内置浏览器中打开，其他协议交给系统 */
    public static void navigate(Context context, String url, String from, String title) {
        Intent intent;
        String scheme = Uri.parse(url).getScheme();
        // Only these three schemes open in HTML5WebView2, with the url and title as extras.
        // Others, such as "tel:", go to whichever app handles ACTION_VIEW.
        if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
            intent = new Intent(context, HTML5WebView2.class);
            intent.putExtra(HTML5WebView2.INTENT_BASE_URL, url);
            intent.putExtra(HTML5WebView2.INTENT_DEFAULT_TITLE, title);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // A non-Activity context, such as the application, cannot start an activity without a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // There is no catch here, so if nothing handles the intent, the exception reaches the
        // caller.
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        navigate(context, url, null, null);
    }

    public static String newUuid() {
        return UUID.randomUUID().toString();
    }

    /** 休眠；被中断时保留中断标记，让调用方的循环结束 */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
