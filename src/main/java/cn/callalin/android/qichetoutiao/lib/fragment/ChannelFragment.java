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
 * 一个分类的文章列表：preload 之后加载第一页，滑到底部时加载下一页，点击一行打开文章。
 */
public class ChannelFragment extends Fragment implements ArticleApi.ArticleListListener, AbsListView.OnScrollListener {
    private long categoryId;
    private String categoryName;
    /** Shown above the rows, as the media's list shows the media; a category's list has none. */
    private View headerView;

    private final List<ArticleListEntity> articles = new ArrayList<ArticleListEntity>();
    private ArticleListAdapter adapter;
    /**
     * 0 for the first page; after each successful load, the cursor for the next page.
     */
    private long cursor;
    private boolean loaded;
    /**
     * Keeps a second request from starting while one is running.
     */
    private boolean loading;
    /** preload came before the list existed; the list loads as soon as it is created. */
    private boolean preloadPending;

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * True until the first page has come, except while it is loading.
     */
    public boolean needsPreload() {
        return !loaded && !loading;
    }

    /**
     * Before onCreateView there is no list to fill, so the load waits until the list is created.
     */
    public void preload() {
        if (adapter == null) {
            preloadPending = true;
        } else {
            load();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toutiao__fragment_news_content, container, false);
        ListView listView = (ListView) view.findViewById(R.id.news_list);
        if (headerView != null) {
            // Not selectable, so tapping the header never opens an article.
            listView.addHeaderView(headerView, null, false);
        }
        adapter = new ArticleListAdapter(inflater.getContext(), articles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        listView.setOnScrollListener(this);
        if (preloadPending) {
            load();
        }
        return view;
    }

    /**
     * Always asks for the page at the current cursor.
     */
    private void load() {
        loading = true;
        request(cursor);
    }

    /**
     * Asks the article server for the page at the cursor; the answer comes to onLoaded.
     */
    void request(long cursor) {
        new ArticleLoader().loadArticleList(categoryId, cursor, this);
    }

    @Override
    public void onLoaded(List<ArticleListEntity> list, long cursor) {
        // On failure, cursor and loaded stay as they were, so needsPreload is true again and the
        // same page is asked for next time.
        loading = false;
        if (list != null) {
            articles.addAll(list);
            adapter.notifyDataSetChanged();
            this.cursor = cursor;
            loaded = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The cursor is 0 after the last page.
        if (loaded && cursor != 0 && !loading && firstVisibleItem + visibleItemCount >= totalItemCount) {
            load();
        }
    }
}
