package cn.callalin.android.core.activity;

/**
 * 由应用的 Application 实现，提供处理 mc- 链接的路由。
 */
public interface UrlHandlerProvider {
    UrlHandler getUrlHandler();
}
