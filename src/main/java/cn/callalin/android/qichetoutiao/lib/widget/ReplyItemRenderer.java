package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;

import cn.callalin.android.comment.view.RemarkItemView;

/**
 * 头条页面的回复行，由 CommentManager 按类创建
 */
public class ReplyItemRenderer extends RemarkItemView {

    /**
     * Adds nothing to RemarkItemView; only the context constructor is given.
     */
    public ReplyItemRenderer(Context context) {
        super(context);
    }
}
