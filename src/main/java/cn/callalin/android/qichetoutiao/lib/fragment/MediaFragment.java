package cn.callalin.android.qichetoutiao.lib.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.ArticleApi;
import cn.callalin.android.qichetoutiao.lib.api.ArticleLoader;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体的文章列表，列表头是媒体信息；滑到底部时加载下一页，点击一行打开文章。
 */
public class MediaFragment extends Fragment implements ArticleApi.ArticleListListener, AbsListView.OnScrollListener {
    private View headerView;
    private long mediaId;
    private String mediaType;
    private int newsMode;
    /** Whether the list may be pulled to refresh; this list has no pull-to-refresh. */
    private boolean refreshable = true;

    private final List<ArticleListEntity> articles = new ArrayList<ArticleListEntity>();
    private ArticleListAdapter adapter;
    private long cursor;
    private boolean hasMore = true;
    private boolean loading;

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setNewsMode(int newsMode) {
        this.newsMode = newsMode;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toutiao__fragment_news_content, container, false);
        ListView listView = (ListView) view.findViewById(R.id.news_list);
        if (headerView != null) {
            listView.addHeaderView(headerView, null, false);
        }
        adapter = new ArticleListAdapter(inflater.getContext(), articles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        listView.setOnScrollListener(this);
        loadMore();
        return view;
    }

    private void loadMore() {
        loading = true;
        new ArticleLoader().loadMediaArticleList(mediaId, mediaType, newsMode, cursor, this);
    }

    @Override
    public void onLoaded(List<ArticleListEntity> list, long cursor) {
        loading = false;
        if (list != null) {
            articles.addAll(list);
            adapter.notifyDataSetChanged();
            this.cursor = cursor;
            hasMore = cursor != 0;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (hasMore && !loading && !articles.isEmpty() && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
    }
}
