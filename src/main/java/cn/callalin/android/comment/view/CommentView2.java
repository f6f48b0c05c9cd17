/*
 * Shows a short preview of a topic's comments: a header holding a title, a row container, an
 * all-comments button and a ViewSwitcher whose children 0 to 3 are content, empty, no-network and
 * loading. loadComments resets and requests the first partCount comments; onCommentsLoaded stores
 * comments and replies in inherited state and rebuilds the rows. When recommended comments exist,
 * a RecommendView is the container's first child and every row is offset by one. After a publish,
 * CommentViewCallback's UI runnable calls addComment to put the new comment on top and trim rows
 * to partCount.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.comment.CommentResources;
import cn.callalin.android.comment.api.callback.CommentRequestCallback;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.CommentResult;
import cn.callalin.android.comment.entity.RemarkEntity;
import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentView2 extends BaseCommentView {

    private LinearLayout commentContainer; // 评论父容器
    private View headerView;
    private Button buttonAll;  // 全部评论按钮
    private TextView titleText; // 标题文字

    // 添加提示信息控件
    private TextView noNetTip;
    private TextView noDataTip;

    // 切换布局控件
    private ViewSwitcher switcher;

    private RecommendView recommendView;
    /**
     * Starts empty and is replaced by the list from a result; the same object is handed to
     * RecommendView, so its clearAll empties this list too.
     */
    private List<CommentEntity> recommendList = new ArrayList<>();

    public CommentView2(Context context) {
        super(context);
        init(context);
    }

    public CommentView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs after this class's field initializers, so callback is already set when init
        // passes it on.
        init(context);
    }

    @Override
    public void setNightMode(boolean nightMode, int dayBackgroundColor) {
        this.nightMode = nightMode;
        this.dayBackgroundColor = dayBackgroundColor;
        refreshViews();
    }

    @Override
    public void refreshViews() {
        if (recommendView != null) // 刷新推荐评论区
            recommendView.setNightMode(nightMode, dayBackgroundColor);

        // 刷新普通评论的每个view
        if (commentContainer != null) {
            int childCount = commentContainer.getChildCount();
            // The recommend view occupies index 0 when present: for example with it and three rows
            // there are 4 children, i runs from 1 to 3 and maps to comments 0 to 2.
            int startIndex = recommendView != null ? 1 : 0;
            for (int i = startIndex; i < childCount; i++) {
                // Assumes every child after the offset is a comment row, which renderComments and
                // addComment keep true.
                BaseCommentItemView childView = (BaseCommentItemView) commentContainer.getChildAt(i);
                childView.setColorTheme(nightMode, dayBackgroundColor);
                // Existing reply views are removed first so bindRemarks does not append a second
                // copy of them.
                childView.clearRemarks();
                bindRemarks(comments.get(i - startIndex), childView);
            }
        }

        // 刷新其他字体等信息
        if (nightMode) {
            buttonAll.setTextColor(getResources().getColor(CommentResources.color.comment__common_text_color_night));
            buttonAll.setBackgroundResource(CommentResources.drawable.comment__btn_comment_loadmore_night);
            noDataTip.setTextColor(getResources().getColor(CommentResources.color.comment__common_text_color_night));
            Drawable topDrawable = getResources().getDrawable(CommentResources.drawable.comment__ic_no_comment_night);
            noDataTip.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        } else {
            buttonAll.setTextColor(getResources().getColor(CommentResources.color.comment__common_text_color_day));
            buttonAll.setBackgroundResource(CommentResources.drawable.comment__btn_comment_loadmore);
            noDataTip.setTextColor(getResources().getColor(CommentResources.color.gray));
            Drawable topDrawable = getResources().getDrawable(CommentResources.drawable.comment__ic_no_comment);
            noDataTip.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        }
    }

    public TextView getButtonAll() {
        return buttonAll;
    }

    /**
     * 初始化UI操作
     */
    private void init(Context context) {
        headerView = View.inflate(context, CommentResources.layout.comment__view_comment_part, null);
        switcher = (ViewSwitcher) headerView.findViewById(CommentResources.id.view_comment_header_switcher);
        titleText = (TextView) headerView.findViewById(CommentResources.id.part_comment_title_text);
        if (CommentManager.getInstance().getConfig().isShowTitle()) {
            headerView.findViewById(CommentResources.id.part_comment_title).setVisibility(VISIBLE);
        }

        buttonAll = (Button) headerView.findViewById(CommentResources.id.btn_all);
        commentContainer = (LinearLayout) headerView.findViewById(CommentResources.id.view_comment_header_comment);
        noNetTip = (TextView) headerView.findViewById(CommentResources.id.header_tip_no_net_fuck);
        noDataTip = (TextView) headerView.findViewById(CommentResources.id.view_comment_header_no_data);
        setGravity(Gravity.CENTER_HORIZONTAL);
        addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setCallback(callback);
    }

    @Override
    public void updateTitle() {
        if (titleText != null) {
            // For example with title "评论" and totalCount 12 this renders 评论（12） with the number in
            // red.
            titleText.setText(Html.fromHtml(title + "（" + "<font color=#ff0000>" + totalCount + "</font>" + "）"));
        }
    }

    /**
     * 添加一条评论到列表中展示
     */
    void addComment(CommentEntity entity) {
        int startIndex = 0;

        // The comments list itself is never trimmed; only the shown rows are capped.
        comments.add(0, entity);

        BaseCommentItemView view = createCommentView(entity);
        // Whether a recommend view is present is judged by recommendList, not by the container's
        // children.
        if (CheckUtils.isEmpty(recommendList)) {
            commentContainer.addView(view, 0);
        } else {
            startIndex = 1;
            commentContainer.addView(view, 1);
        }

        int count = commentContainer.getChildCount();
        int rowCount = count - startIndex;
        // Caps shown rows at partCount: with partCount 3 and a recommend view, the container holds
        // it plus 3 rows, the insert makes 5 children and 4 rows, so the row at index 4 is
        // removed. At most one row is removed per call.
        if (rowCount > CommentManager.getInstance().getConfig().getPartCount()) {
            commentContainer.removeViewAt(count - 1);
        }

        // Counts the new comment locally so the title updates without a new request.
        totalCount += 1;
        updateTitle();
        showContent();
    }

    /**
     * 加载评论
     */
    public void loadComments(String topicId) {
        // 判断是否显示评论标题栏
        if (CommentManager.getInstance().getConfig().isShowTitle()) {
            headerView.findViewById(CommentResources.id.part_comment_title).setVisibility(VISIBLE);
        } else {
            headerView.findViewById(CommentResources.id.part_comment_title).setVisibility(GONE);
        }

        // A blank id returns before reset, leaving the current comments and topic in place.
        if (CheckUtils.isBlank(topicId)) return;

        this.topicId = topicId;
        this.currentTopicId = topicId;

        reset();
        // clear is true and the offset 0, and partCount serves as the page size, so only the
        // preview count is fetched.
        requestComments(true, 0, CommentManager.getInstance().getConfig().getPartCount());
    }

    /**
     * 设置全部按钮点击监听
     */
    public void setButtonAllOnClickListener(OnClickListener clickListener) {
        if (buttonAll != null) {
            buttonAll.setOnClickListener(clickListener);
        }
    }

    /**
     * 界面状态重置
     */
    private void reset() {
        loading = false;
        totalCount = 0;
        if (comments != null) {
            comments.clear();
        }
        if (commentContainer != null) {
            commentContainer.removeAllViews();
        }
        if (recommendView != null) {
            // clearAll empties the shared list, so recommendList is empty afterwards and later
            // inserts in addComment go at index 0.
            recommendView.clearAll();
            recommendView = null;
        }
        // The all button stays hidden until a result shows that more comments exist than are
        // loaded.
        buttonAll.setVisibility(GONE);
    }

    /**
     * view加载评论完成之后要做的事
     *
     * @param clear 是否清空之前的列表
     */
    @Override
    public void onCommentsLoaded(boolean clear, CommentResult result) {
        if (result == null) {
            // With a null result, the empty view is shown when online and the no-network view
            // when offline. The comments already loaded are kept.
            if (CheckUtils.isNetworkConnected()) {
                if (CheckUtils.isEmpty(comments)) {
                    showEmptyView();
                }
            } else {
                if (CheckUtils.isEmpty(comments)) {
                    showNoNetwork();
                }
            }

            updateTitle();
            return;
        }

        // A zero or negative total keeps the earlier count, for example one raised by addComment.
        if (result.getTotalCount() > 0) { // 设置评论总数
            totalCount = result.getTotalCount();
        }

        // 添加推荐评论
        List<CommentEntity> recommendList = result.getRecommendList();
        // API大于15才添加推荐区
        if (CheckUtils.isNotEmpty(recommendList) && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            this.recommendList = recommendList;
            // addRecommendView clears the container, so rows already shown are dropped here and
            // come back only if this result carries comments, since renderComments is what
            // rebuilds them.
            addRecommendView();
            showContent();
        }

        // 添加全部普通评论
        List<CommentEntity> commentList = result.getCommentList();
        if (CheckUtils.isNotEmpty(commentList)) {
            Map<Integer, List<RemarkEntity>> map = result.getRemarkMap();
            if (CheckUtils.isNotEmpty(map)) {
                // Replies accumulate across pages; a key that appears again takes the newer list.
                remarkMap.putAll(map);
            }

            // clear only applies when the page brings comments; an empty page leaves the earlier
            // list in place.
            if (clear) {
                comments.clear();
            }

            comments.addAll(commentList);
            showContent();
            renderComments();
        }

        int size = comments.size();
        if (size <= 0) {
            if (CheckUtils.isNetworkConnected()) {
                showEmptyView();
            } else {
                showNoNetwork();
            }
        } else {
            // For example with totalCount 25 and 3 loaded the all button shows; with 3 of 3 it
            // hides.
            if (totalCount > size) {
                buttonAll.setVisibility(VISIBLE);
            } else {
                buttonAll.setVisibility(GONE);
            }
        }
        updateTitle();
    }

    /**
     * 加载评论布局
     */
    public void renderComments() {
        if (commentContainer != null) {
            commentContainer.removeAllViews();
        }
        if (CheckUtils.isNotEmpty(recommendList)) {
            addRecommendView();
        }

        for (int i = 0; i < comments.size(); i++) {
            BaseCommentItemView commentItem = createCommentView(comments.get(i));
            commentContainer.addView(commentItem);
        }
    }

    /**
     * 创建评论条目
     */
    private BaseCommentItemView createCommentView(CommentEntity entity) {
        // getCommentView and bindComment are inherited: the first supplies a row, the second fills
        // it from the entity.
        BaseCommentItemView commentItem = getCommentView();
        bindComment(commentItem, entity);

        return commentItem;
    }

    /**
     * 获取推荐区域的view
     */
    private void addRecommendView() {
        recommendView = new RecommendView(AppContext.getContext(), recommendList);
        recommendView.setNightMode(nightMode, dayBackgroundColor);

        // Drops every existing child, rows included, so the recommend view always ends up at index
        // 0.
        if (commentContainer != null && commentContainer.getChildCount() > 0) {
            commentContainer.removeAllViews();
        }

        commentContainer.addView(recommendView);
    }

    /**
     * 展示网络异常控件
     */
    protected void showNoNetwork() {
        // These indices must match the child order of the switcher in the header layout.
        switcher.setDisplayedChild(2);
    }

    /**
     * 展示主体内容布局
     */
    protected void showContent() {
        switcher.setDisplayedChild(0);
    }

    /**
     * 展示空白布局
     */
    @Override
    public void showEmptyView() {
        switcher.setDisplayedChild(1);
    }

    /**
     * 展示进度条
     */
    @Override
    public void showLoadingView() {
        switcher.setDisplayedChild(3);
    }

    /**
     * Field initializers run before the constructor bodies, so this callback exists by the time
     * init calls setCallback.
     */
    private CommentRequestCallback callback = new CommentViewCallback(this);
}
