/*
 * A comment row that adds nothing to CommentItemView; it only passes its context to the parent
 * constructor.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;

import cn.callalin.android.comment.view.CommentItemView;

/**
 * 头条页面的评论行，由 CommentManager 按类创建
 */
public class ListItemRenderer extends CommentItemView {

    public ListItemRenderer(Context context) {
        super(context);
    }
}
