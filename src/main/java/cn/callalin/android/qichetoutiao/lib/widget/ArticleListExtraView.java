/*
 * Builds the small info bar shown under an article list item. It inflates a toolbar row once,
 * keeps references to its comment count, time, extra icon, source, label and other views, and
 * returns them through getters. List code can then fill each row directly without searching the
 * view tree again.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.qichetoutiao.lib.R;

/**
 * 文章列表项的附加信息栏
 */
public class ArticleListExtraView extends LinearLayout {
    TextView commentCountView;
    TextView timeView;
    ImageView extraView;
    TextView source;
    ImageView label;
    View other;

    public ArticleListExtraView(Context context) {
        super(context);
        initView(context);
    }

    public ArticleListExtraView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    /**
     * Both constructors end here. The row is aligned to the bottom of this layout and added at
     * full width with a fixed height of 24dp, converted to pixels.
     */
    private void initView(Context context) {
        setGravity(Gravity.BOTTOM);
        View view = View.inflate(context, R.layout.toutiao__item_list_news_tool_bar, null);
        commentCountView = (TextView) view.findViewById(R.id.item_list_news_comment_count);
        timeView = (TextView) view.findViewById(R.id.item_list_news_time);
        extraView = (ImageView) view.findViewById(R.id.item_list_news_extra);
        source = (TextView) view.findViewById(R.id.item_list_news_source);
        label = (ImageView) view.findViewById(R.id.item_list_news_label);
        // The other view is held as a plain View, so callers can toggle or position it but cannot
        // set text on it.
        other = view.findViewById(R.id.zan_comment_other);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CheckUtils.dip2px(24)));
    }
    public TextView getCnCount() {
        return commentCountView;
    }

    public TextView getTime() {
        return timeView;
    }
    public ImageView getExtra() {
        return this.extraView;
    }
    public TextView getSource() {
        return this.source;
    }
    public ImageView getLabel() {
        return this.label;
    }
    public View getOther() {
        return this.other;
    }

}
