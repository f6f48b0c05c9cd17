/*
 * Implements the comment row by inflating one layout, adding it as the only direct child, and
 * caching its subviews in fields that every setter then writes to. Text setters pass strings
 * straight to TextViews, visibility setters map true to VISIBLE and false to GONE, and the avatar
 * loads asynchronously through Universal Image Loader with rounded corners. Replies are child
 * views of a container whose first child is a fixed view kept across clears and colored by the
 * theme. init must have run before any setter, since the fields are null until then.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.comment.CommentResources;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.utils.ImageLoaderHolder;

public class CommentItemView extends BaseCommentItemView {

    /**
     * Child 0 comes from the inflated layout and is never removed by clearRemarks; reply views go
     * after it.
     */
    private LinearLayout remarkContainer; // 回复父容器
    private ImageView recommendIcon; // 推荐标识
    private TextView contentText; // 评论内容
    private ImageView headImage; // 头像
    private TextView nicknameText; // 昵称
    private ImageView remarkIcon; // 点击此处回复图标
    private TextView timeText; // 评论时间
    private View dividerLine; // 分割线
    private TextView loadMoreText; // 加载更多文字
    private Button loadMoreButton; // 加载更多按钮
    private View rootView; // 评论view布局根节点

    /**
     * Assigned after the superclass constructor has already run init, which does not read it;
     * built once per row, so the round-head setting is read when the row is created.
     */
    private DisplayImageOptions displayOptions = getOptions();

    // 用于赞和踩
    private ImageView zanIcon;
    private ImageView caiIcon;
    private TextView zanCountText;
    private TextView caiCountText;
    private View zanContent;

    /**
     * Passes the application context to the Context constructor, so init still runs for rows
     * created this way.
     */
    public CommentItemView() {
        super(AppContext.getContext());
    }

    public CommentItemView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        // Inflated with no parent and added at the end of init with explicit match-parent width
        // and wrap-content height, since the XML root's layout attributes are not applied when
        // inflating without a parent.
        rootView = View.inflate(getContext(), CommentResources.layout.comment__item_list_comment, null);

        remarkContainer = (LinearLayout) rootView.findViewById(CommentResources.id.item_remark_content);
        recommendIcon = (ImageView) rootView.findViewById(CommentResources.id.item_comment_iv_recommend);
        contentText = (TextView) rootView.findViewById(CommentResources.id.item_comment_msg);
        headImage = (ImageView) rootView.findViewById(CommentResources.id.item_comment_head);
        nicknameText = (TextView) rootView.findViewById(CommentResources.id.item_comment_nickname);
        remarkIcon = (ImageView) rootView.findViewById(CommentResources.id.item_comment_tv_remark);
        timeText = (TextView) rootView.findViewById(CommentResources.id.item_comment_time);
        loadMoreButton = (Button) rootView.findViewById(CommentResources.id.item_comment_remark_loadmore);
        dividerLine = rootView.findViewById(CommentResources.id.image_line);
        // Looks up the same id as loadMoreButton, so both fields hold one view; Button is a
        // TextView, and setColorTheme colors that view's text through this field.
        loadMoreText = (TextView) rootView.findViewById(CommentResources.id.item_comment_remark_loadmore);

        zanIcon = (ImageView) rootView.findViewById(CommentResources.id.item_comment_zan);
        caiIcon = (ImageView) rootView.findViewById(CommentResources.id.item_comment_cai);
        zanCountText = (TextView) rootView.findViewById(CommentResources.id.item_comment_zan_count);
        caiCountText = (TextView) rootView.findViewById(CommentResources.id.item_comment_cai_count);
        zanContent = rootView.findViewById(CommentResources.id.item_comment_zan_content);

        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setNickname(String name) {
        nicknameText.setText(name);
    }

    @Override
    public void setUserHead(String url) {
        // Loads asynchronously; while loading, for an empty url and on failure the default head
        // drawable is shown, per displayOptions.
        ImageLoaderHolder.getImageLoader().displayImage(url, headImage, displayOptions);
    }

    @Override
    public void setContent(String content) {
        contentText.setText(content);
    }

    @Override
    public void setTime(String time) {
        timeText.setText(time);
    }

    @Override
    public void setRemarkIconVisible(boolean visible) {
        remarkIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setRecommendVisible(boolean visible) {
        recommendIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void addRemark(View remark) {
        // Shows the container on every add, which undoes hideRemarkList once a reply is bound.
        remarkContainer.setVisibility(VISIBLE);
        remarkContainer.addView(remark);
    }

    @Override
    public void hideRemarkList() {
        remarkContainer.setVisibility(GONE);
    }

    @Override
    public void clearRemarks() {
        // Removes every child from index 1 on, keeping the fixed child 0; with only that child
        // present the count is zero and nothing is removed.
        remarkContainer.removeViews(1, remarkContainer.getChildCount() - 1);
    }

    @Override
    public void setLoadMoreVisible(boolean visible) {
        loadMoreButton.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setLoadMoreOnClickListener(View.OnClickListener clickListener) {
        loadMoreButton.setOnClickListener(clickListener);
    }

    @Override
    public void hideDivider() {
        dividerLine.setVisibility(GONE);
    }

    @Override
    public void setColorTheme(boolean isNightMode, int dayModeCategoryBackgroundColor) {
        // Night mode returns early and always uses the night background resource, ignoring
        // dayModeCategoryBackgroundColor.
        if (isNightMode) {
            // 设置夜间模式
            nicknameText.setTextColor(getResources().getColor(CommentResources.color.comment__common_text_color_night));
            contentText.setTextColor(getResources().getColor(CommentResources.color.comment__comment_content_color_night));
            timeText.setTextColor(getResources().getColor(CommentResources.color.comment__time_text_color_night));
            dividerLine.setBackgroundColor(getResources().getColor(CommentResources.color.comment__divider_color_night));
            rootView.setBackgroundColor(getResources().getColor(CommentResources.color.comment__bg_category_night));
            remarkContainer.getChildAt(0).setBackgroundColor(getResources().getColor(CommentResources.color.comment__divider_color_night));
            loadMoreText.setTextColor(getResources().getColor(CommentResources.color.comment__common_text_color_night));
            return;
        }
        nicknameText.setTextColor(getResources().getColor(CommentResources.color.comment__common_text_color_day));
        contentText.setTextColor(getResources().getColor(CommentResources.color.comment__comment_content_color_day));
        timeText.setTextColor(getResources().getColor(CommentResources.color.comment__time_text_color_day));
        dividerLine.setBackgroundColor(getResources().getColor(CommentResources.color.comment__divider_color_day));

        // Zero means no custom color: for example 0 selects the comment__bg_category_day resource,
        // while any non-zero ARGB value such as 0xFFF5F5F5 is applied directly.
        if (dayModeCategoryBackgroundColor != 0) {
            rootView.setBackgroundColor(dayModeCategoryBackgroundColor);
        } else {
            rootView.setBackgroundColor(getResources().getColor(CommentResources.color.comment__bg_category_day));
        }

        remarkContainer.getChildAt(0).setBackgroundColor(getResources().getColor(CommentResources.color.comment__divider_color_day));
        // In day mode the load-more text is blue rather than the common day text color used for
        // the nickname.
        loadMoreText.setTextColor(getResources().getColor(CommentResources.color.blue));
    }

    @Override
    public void setZanOnClickListener(View.OnClickListener clickListener) {
        zanIcon.setOnClickListener(clickListener);
    }

    @Override
    public void setZanContentVisible(boolean visible) {
        // Toggles the whole container view rather than the icons one by one.
        zanContent.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setZanCount(String count) {
        zanCountText.setText(count);
    }

    @Override
    public void setZanResource(int res) {
        zanIcon.setImageResource(res);
    }

    @Override
    public ImageView getZanImage() {
        // Returns the cached view itself, so changes a caller makes to it apply to the displayed
        // row.
        return zanIcon;
    }

    @Override
    public void setCaiOnClickListener(View.OnClickListener clickListener) {
        caiIcon.setOnClickListener(clickListener);
    }

    @Override
    public void setCaiCount(String count) {
        caiCountText.setText(count);

    }

    @Override
    public void setCaiResource(int res) {
        caiIcon.setImageResource(res);
    }

    @Override
    public ImageView getCaiImage() {
        return caiIcon;
    }

    private DisplayImageOptions getOptions() {
        // Corner radius in pixels passed to RoundedBitmapDisplayer: 100 when the config asks for
        // round heads and 10 otherwise. This runs from a field initializer, so CommentManager's
        // config must be available whenever a row is constructed.
        int radius = CommentManager.getInstance().getConfig().isRoundHead() ? 100 : 10;
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(CommentResources.drawable.comment__ic_default_head)
                .showImageForEmptyUri(CommentResources.drawable.comment__ic_default_head)
                .showImageOnFail(CommentResources.drawable.comment__ic_default_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(radius)) //是否设置为圆角，弧度为多少
                .build();
    }
}
