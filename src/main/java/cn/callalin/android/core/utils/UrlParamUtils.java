/*
 * Builds one query string of platform, app and device values and splices it into the caller's
 * StringBuilder, which is changed in place. The values come from string resources and Build, so
 * AppContext must be initialised first.
 */
package cn.callalin.android.core.utils;

import android.net.Uri;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.callalin.android.core.ResourceIds;
import cn.callalin.android.core.config.AppContext;

/**
 * 给URL追加公共参数：作为查询串（? 或 &amp;），或接在 # 后面。
 */
public final class UrlParamUtils {

    private UrlParamUtils() {
    }

    public static void appendParams(StringBuilder url, String version, Map<String, String> extraParams, boolean asQuery, String extra) {
        // The insertion order is kept, so the parameters always appear in this order.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("_version", version);
        params.put("_platform", "android");
        params.put("_appName", AppContext.getContext().getString(ResourceIds.StringIds.app_name));
        params.put("_product", AppContext.getContext().getString(ResourceIds.StringIds.product));
        params.put("_productCategory", AppContext.getContext().getString(ResourceIds.StringIds.product_category));
        params.put("_system", Build.VERSION.RELEASE);
        params.put("_device", Build.MODEL);
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Every pair is percent-encoded and starts with '&'. The first character is replaced
            // below, and a null value becomes the text "null".
            query.append('&').append(Uri.encode(e.getKey())).append('=').append(Uri.encode(String.valueOf(e.getValue())));
        }
        int hash = url.indexOf("#");
        if (asQuery) {
            int end = hash < 0 ? url.length() : hash;
            query.setCharAt(0, url.lastIndexOf("?", end) < 0 ? '?' : '&');
            url.insert(end, query);
        } else {
            // In fragment mode, the parameters go at the very end. A url without '#' gets
            // "#_version=…", and one ending in "#x" gets "#x&_version=…".
            query.setCharAt(0, hash < 0 ? '#' : '&');
            url.append(query);
        }
    }

    public static void appendCommonParams(StringBuilder url, String version, Map<String, String> extraParams, boolean asQuery, String extra) {
        appendParams(url, version, extraParams, asQuery, extra);
    }
}
