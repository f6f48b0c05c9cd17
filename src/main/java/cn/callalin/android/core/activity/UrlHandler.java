/*
 * Contract for URL routing; HTML5WebView2 takes one from the application and hands it mc- prefixed
 * URLs.
 */
package cn.callalin.android.core.activity;

import android.content.Context;

public interface UrlHandler {

    boolean handleUrl(String url);

    boolean handleUrlWithHandler(String url, ContextUrlHandler contextUrlHandler);

    public interface ContextUrlHandler {
        boolean handleContextUrl(Context context, String url);
    }
}
