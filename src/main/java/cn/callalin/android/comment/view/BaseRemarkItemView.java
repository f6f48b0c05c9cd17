/*
 * Base of the reply rows that BaseCommentView.bindRemarks builds for each reply. A subclass
 * inflates its layout in init, shows a reply through setRemark and applies day or night colours
 * through setColorTheme.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.widget.LinearLayout;

import cn.callalin.android.comment.entity.RemarkEntity;

/**
 * 所有回复的UI父类, the reply row under a comment.
 */
public abstract class BaseRemarkItemView extends LinearLayout {

    public BaseRemarkItemView(Context context) {
        super(context);
        // init runs inside this constructor, before the subclass's own field initializers, so a
        // field that init sets must not also have an initializer in the subclass or it is reset
        // afterwards.
        init(context);
    }

    public abstract void init(Context context);

    public abstract void setRemark(RemarkEntity remark);

    public abstract void setColorTheme(boolean isNightMode, int dayModeCategoryBackgroundColor);
}
