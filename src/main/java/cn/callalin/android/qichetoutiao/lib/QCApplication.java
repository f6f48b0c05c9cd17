/*
 * The application entry point. onCreate sets up the global AppContext before anything else, then
 * initialises the image loader, and the application serves as its own URL handler. A URL is first
 * offered to an optional context handler. If that declines, the URL is opened with a plain
 * ACTION_VIEW intent, and the boolean result tells whether anything took it.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.activity.UrlHandlerProvider;
import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.utils.ImageLoaderHolder;
import cn.callalin.android.core.utils.LogUtils;

/**
 * 应用入口：初始化全局上下文和图片加载器，并作为 mc- 链接的路由（用 ACTION_VIEW 打开）。
 */
public class QCApplication extends Application implements UrlHandlerProvider, UrlHandler {

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first, because the image loader setup on the next line reads
        // AppContext.getContext().
        AppContext.init(this);
        ImageLoaderHolder.getImageLoader();
    }

    @Override
    public UrlHandler getUrlHandler() {
        return this;
    }

    @Override
    public boolean handleUrl(String url) {
        return handleUrlWithHandler(url, null);
    }

    @Override
    public boolean handleUrlWithHandler(String url, ContextUrlHandler contextUrlHandler) {
        if (contextUrlHandler != null && contextUrlHandler.handleContextUrl(this, url)) {
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The Application context is not an Activity, so the activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // A failure to start, such as no app for the scheme, is logged and reported as false.
            LogUtils.info("QCApplication", "no activity for " + url);
            return false;
        }
    }
}
