/*
 * Defines the abstract row for one ordinary comment: a LinearLayout whose subclass builds its own
 * content in init and exposes setters and getters, so that callers can fill and theme any row
 * implementation the same way. The Context constructor calls init during construction, while the
 * no-argument constructor does not.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.AppContext;

/**
 * 所有普通评论的UI父类,用于在子类自己实现逻辑,只需实现子类的方法就可以统一调用
 */
public abstract class BaseCommentItemView extends LinearLayout {

    /**
     * Uses the application context from AppContext and does not call init, so a row built through
     * this constructor has no inflated content unless a subclass calls init itself.
     */
    public BaseCommentItemView() {
        super(AppContext.getContext());
    }

    public BaseCommentItemView(Context context) {
        super(context);
        // init runs inside this constructor, before the subclass's own field initializers; a
        // subclass field that init assigns must not also carry an initializer, or that initializer
        // would overwrite what init set.
        init(context);
    }

    /**
     * 初始化view
     */
    public abstract void init(Context context);

    /**
     * 设置评论人昵称
     */
    public abstract void setNickname(String name);

    /**
     * 设置评论人头像的url
     */
    public abstract void setUserHead(String url);

    /**
     * 设置评论内容
     */
    public abstract void setContent(String content);

    /**
     * 设置评论时间
     */
    public abstract void setTime(String time);

    /**
     * 是否设置为回复图标
     */
    public abstract void setRemarkIconVisible(boolean visible);

    /**
     * 是否为推荐评论
     */
    public abstract void setRecommendVisible(boolean isShow);

    /**
     * 添加回复
     */
    public abstract void addRemark(View view);

    /**
     * 隐藏回复列表
     */
    public abstract void hideRemarkList();

    /**
     * 清空回复列表
     */
    public abstract void clearRemarks();

    /**
     * 是否隐藏加载更多
     */
    public abstract void setLoadMoreVisible(boolean visible);

    /**
     * 加载更多点击事件
     */
    public abstract void setLoadMoreOnClickListener(View.OnClickListener clickListener);

    /**
     * 隐藏分割线
     */
    public abstract void hideDivider();

    /**
     * 设置对应模式下颜色主题
     */
    public abstract void setColorTheme(boolean isNightMode, int dayModeCategoryBackgroundColor);

    /**
     * 是否隐藏赞踩控件
     */
    public abstract void setZanContentVisible(boolean visible);

    /**
     * 设置赞的点击事件
     */
    public abstract void setZanOnClickListener(View.OnClickListener clickListener);

    /**
     * 设置赞的数量
     */
    public abstract void setZanCount(String count);

    /**
     * 设置赞的资源
     */
    public abstract void setZanResource(int res);

    /**
     * 获取赞的图标控件
     */
    public abstract ImageView getZanImage();

    /**
     * 设置踩的点击事件
     */
    public abstract void setCaiOnClickListener(View.OnClickListener clickListener);

    /**
     * 设置踩的数量
     */
    public abstract void setCaiCount(String count);

    /**
     * 设置踩的资源
     */
    public abstract void setCaiResource(int res);

    /**
     * 获取踩的图标控件
     */
    public abstract ImageView getCaiImage();
}
