/*
 * Shows a topic's comments in a CommentListView inside a ViewSwitcher that flips between list,
 * empty, no-network and loading states. loadComments resets paging and asks for the first page.
 * Each answer's cursor is kept for the next page, which the footer's load-more button requests.
 * onCommentsLoaded merges answers into the shared comment list and reply map, then sets the footer
 * and the state. The adapter recycles rows and clears their replies before binding them again.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.comment.CommentResources;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.CommentResult;
import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.utils.CheckUtils;

/**
 * 全部评论: the comments of a topic in a list that loads the next page when it is scrolled to its
 * end. A comment published through it goes to the top of the list.
 */
public class CommentView extends BaseCommentView {

    ViewSwitcher switcher; // 0 列表, 1 无评论, 2 无网络, 3 加载中
    CommentListView listView;
    /**
     * True at start and after each loadComments, then taken from each answer. It decides whether
     * the load-more footer is shown.
     */
    boolean hasMore = true;
    /**
     * 0 for the first page, then the cursor returned by the last successful answer.
     */
    int cursor;

    private View titleView;
    private TextView titleText;
    private ViewSwitcher footerSwitcher; // 0 加载更多, 1 加载中
    private final CommentAdapter adapter = new CommentAdapter();

    public CommentView(Context context) {
        super(context);
        initViews();
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), CommentResources.layout.comment__view_comment, this);
        titleView = findViewById(CommentResources.id.comment_title);
        titleText = (TextView) findViewById(CommentResources.id.comment_title_text);
        switcher = (ViewSwitcher) findViewById(CommentResources.id.switcher);
        listView = (CommentListView) findViewById(CommentResources.id.list);

        View footer = inflate(getContext(), CommentResources.layout.comment__view_comment_footer, null);
        footerSwitcher = (ViewSwitcher) footer.findViewById(CommentResources.id.footer_switcher);
        // Kept hidden until an answer reports more pages.
        footerSwitcher.setVisibility(GONE);
        footer.findViewById(CommentResources.id.view_comment_btn_loadmore).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadMoreFooter();
                // clear is false, so the next page is appended after the comments already shown.
                requestComments(false, cursor, CommentManager.getInstance().getConfig().getPageSize());
            }
        });
        // The footer is not selectable, and it is added before setAdapter, which older ListView
        // versions require.
        listView.addFooterView(footer, null, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new CommentScrollListener(this));
        // The results of sendComment reach PublishCallback, which is given this view.
        setCallback(new PublishCallback(this));
        // The title bar is shown or hidden once, from the configuration, when the view is built.
        titleView.setVisibility(CommentManager.getInstance().getConfig().isShowTitle() ? VISIBLE : GONE);
    }

    /**
     * Unlike setNightMode, this also sets the background. Night mode always uses the night colour;
     * in day mode a dayBackgroundColor of 0 means the default day colour.
     */
    public void initStyle(boolean nightMode, int dayBackgroundColor) {
        this.nightMode = nightMode;
        this.dayBackgroundColor = dayBackgroundColor;
        if (nightMode) {
            setBackgroundColor(getResources().getColor(CommentResources.color.comment__bg_category_night));
        } else if (dayBackgroundColor != 0) {
            setBackgroundColor(dayBackgroundColor);
        } else {
            setBackgroundColor(getResources().getColor(CommentResources.color.comment__bg_category_day));
        }
        refreshViews();
    }

    @Override
    public void refreshViews() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadComments(String topicId) {
        // A blank topic is ignored, and the current topic and list stay as they are.
        if (CheckUtils.isBlank(topicId)) {
            return;
        }
        this.topicId = topicId;
        // currentTopicId changes too, so onLoaded drops any answer still on its way for the
        // previous topic.
        this.currentTopicId = topicId;
        cursor = 0;
        hasMore = true;
        // clear is true, so the first answer replaces the list. requestComments shows the loading
        // state only while the list is empty.
        requestComments(true, 0, CommentManager.getInstance().getConfig().getPageSize());
    }

    @Override
    public void onCommentsLoaded(boolean clear, CommentResult result) {
        // A null result is a failed load, so the count, cursor and list stay as they were.
        if (result != null) {
            totalCount = result.getTotalCount();
            cursor = result.getCursor();
            hasMore = result.isHasMore();
            // The reply map is not cleared even when clear is set, so replies from earlier answers
            // stay under their comment ids.
            remarkMap.putAll(result.getRemarkMap());
            if (clear) {
                comments.clear();
            }
            // Pinned comments come first. For example, an answer with 2 top comments and 10 others
            // adds 12 rows, the 2 top ones first.
            comments.addAll(result.getTopList());
            comments.addAll(result.getCommentList());
            adapter.notifyDataSetChanged();
            updateTitle();
        }
        // The footer returns to its load-more button (child 0) after showLoadMoreFooter showed the
        // loading child (1). After a failure hasMore keeps its last value, so the button stays
        // available.
        footerSwitcher.setDisplayedChild(0);
        footerSwitcher.setVisibility(hasMore ? VISIBLE : GONE);
        // An answer with no comments is the empty state; a failed first load is the no-network one.
        if (!comments.isEmpty()) {
            showContent();
        } else if (result != null) {
            showEmptyView();
        } else {
            showNoNetwork();
        }
    }

    @Override
    public void updateTitle() {
        // For example, title "评论" with totalCount 12 gives "评论（12）", with full-width parentheses.
        titleText.setText(title + "（" + totalCount + "）");
    }

    /**
     * 添加一条评论到列表顶部
     */
    void addComment(CommentEntity entity) {
        // The new comment goes in at index 0 and the total rises by one, for example from 12 to 13
        // in the title. showContent then leaves the empty state if it was showing.
        comments.add(0, entity);
        totalCount++;
        updateTitle();
        adapter.notifyDataSetChanged();
        showContent();
    }

    /**
     * Tells the other comment views that a comment was published.
     */
    void onCommentPublished() {
        // Sends the ACTION_REFRESH_COMMENT broadcast, so any registered receiver can reload.
        getContext().sendBroadcast(new Intent(CommentManager.ACTION_REFRESH_COMMENT));
    }

    void showLoadMoreFooter() {
        footerSwitcher.setVisibility(VISIBLE);
        footerSwitcher.setDisplayedChild(1);
    }

    @Override
    protected void showContent() {
        // Posted through AppContext.runOnUiThread, so these can be called from request callbacks.
        // Indices 0 to 3 match the switcher's children listed at its field.
        AppContext.runOnUiThread(new DisplayChildRunnable(this, 0));
    }

    @Override
    public void showEmptyView() {
        AppContext.runOnUiThread(new DisplayChildRunnable(this, 1));
    }

    @Override
    protected void showNoNetwork() {
        AppContext.runOnUiThread(new DisplayChildRunnable(this, 2));
    }

    @Override
    public void showLoadingView() {
        AppContext.runOnUiThread(new DisplayChildRunnable(this, 3));
    }

    private class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is only the position, so it changes when addComment inserts at the top.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused; only comment rows reach getView, since ListView
            // handles the footer itself.
            BaseCommentItemView view = convertView != null ? (BaseCommentItemView) convertView : getCommentView();
            // bindRemarks adds reply views to the row, so without clearing them a reused row would
            // still show the previous comment's replies.
            view.clearRemarks();
            bindComment(view, comments.get(position));
            return view;
        }
    }
}
