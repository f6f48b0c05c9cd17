package cn.callalin.android.qichetoutiao.lib;

import android.content.Context;

import cn.callalin.android.comment.CommentConfig;

/**
 * 头条页面的评论配置
 */
public final class CommentConfigFactory {

    private CommentConfigFactory() {
    }

    /**
     * Builds a new config on every call, so a page can adjust its own without touching another
     * page's.
     */
    public static CommentConfig createConfig(Context context) {
        CommentConfig config = new CommentConfig();
        // The article page and the comment page carry their own comment headers.
        config.setShowTitle(false);
        return config;
    }

    /**
     * The action of the host app's home screen, started when the article page is the last one
     * left. The library has no home screen of its own, so there is none and the app's launch
     * intent is used.
     */
    public static String getHomeAction() {
        return null;
    }
}
