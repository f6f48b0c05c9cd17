package cn.callalin.android.qichetoutiao.lib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.qichetoutiao.lib.api.ArticleLoader;

/**
 * 媒体的文章列表，列表头是媒体信息；显示时加载第一页，滑到底部时加载下一页，点击一行打开文章。
 */
public class MediaFragment extends ChannelFragment {
    private long mediaId;
    private String mediaType;
    private int newsMode;

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setNewsMode(int newsMode) {
        this.newsMode = newsMode;
    }

    /**
     * The list has no pull-to-refresh, so there is nothing to turn off.
     */
    public void setRefreshable(boolean refreshable) {
    }

    /**
     * Nothing preloads this list: it loads as soon as it is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before super so that, with no adapter yet, preload only sets preloadPending and
        // super starts the load once the list exists.
        preload();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    void request(long cursor) {
        // Same cursor and paging as a category list; only the address differs.
        new ArticleLoader().loadMediaArticleList(mediaId, mediaType, newsMode, cursor, this);
    }
}
