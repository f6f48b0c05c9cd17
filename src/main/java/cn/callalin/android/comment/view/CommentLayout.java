/*
 * Base layout for comment lists: a subclass gets rows from getCommentView, fills them with
 * bindComment and redraws them in refreshViews. Row classes come from CommentManager's
 * configuration and are built through their public Context constructor. Like and dislike counts
 * and flags live on the CommentEntity itself, so a recycled row rebound to the same entity still
 * shows them as tapped. The night flag and day background colour stored here reach each row at
 * bind time.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.comment.CommentResources;
import cn.callalin.android.comment.entity.CommentEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 评论布局的父类: the night mode, the creation of rows from the configured row class, and the binding
 * of a comment to a row with its like and dislike buttons. The constructors call nothing that a
 * subclass overrides, since the subclass's fields are not set up yet.
 */
public abstract class CommentLayout extends LinearLayout {

    /**
     * Read each time a row is bound, so a change shows only after refreshViews rebinds the rows.
     */
    protected boolean nightMode;
    protected int dayBackgroundColor;
    protected OnItemViewClickListener onItemViewClickListener;

    public CommentLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setNightMode(boolean nightMode, int dayBackgroundColor) {
        this.nightMode = nightMode;
        this.dayBackgroundColor = dayBackgroundColor;
        // Rows already on screen keep their old colours until the subclass's refreshViews rebinds
        // them.
        refreshViews();
    }

    public abstract void refreshViews();

    /**
     * No-op defaults that a subclass may override.
     */
    public void setCommentList(List<CommentEntity> list) {
    }

    public void notifyDataChanged() {
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.onItemViewClickListener = listener;
    }

    /**
     * A row of the class set through CommentManager.setItemViewClass, or the default row.
     */
    protected BaseCommentItemView getCommentView() {
        // Null means no row class was configured, so the default CommentItemView is used.
        Class<? extends BaseCommentItemView> type = CommentManager.getInstance().getItemViewClass();
        return type == null ? new CommentItemView(getContext()) : newView(type);
    }

    <T extends View> T newView(Class<T> type) {
        try {
            // getConstructor finds only public constructors, so a configured class needs a public
            // constructor taking just a Context. Any failure, such as no such constructor or one
            // that throws, becomes an IllegalStateException naming the class.
            return type.getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    protected void bindComment(final BaseCommentItemView view, final CommentEntity entity) {
        // Every visible part of the row is set again here because rows are recycled and may still
        // show another comment's state.
        view.setNickname(entity.getNickname());
        view.setUserHead(entity.getAvatar());
        view.setContent(entity.getContent());
        view.setTime(formatTime(entity.getCreateTime()));
        view.setRecommendVisible(entity.isRecommend());
        view.setRemarkIconVisible(true);
        view.setZanContentVisible(true);
        // Hidden here; BaseCommentView.bindRemarks decides again whether the row has more replies.
        view.setLoadMoreVisible(false);
        view.setColorTheme(nightMode, dayBackgroundColor);
        showZanCai(view, entity);
        view.setZanOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只能赞一次
                if (!entity.isZaned()) {
                    // The flag is set before the request, so a second tap does nothing. The count
                    // is raised locally at once and, with a null callback, the server's answer is
                    // not awaited.
                    entity.setZaned(true);
                    entity.setZanCount(entity.getZanCount() + 1);
                    CommentManager.getInstance().zan(entity.getCommentId(), null);
                    showZanCai(view, entity);
                    // The like icon replays the comment__zan animation after the icons are
                    // redrawn.
                    view.getZanImage().startAnimation(AnimationUtils.loadAnimation(getContext(), CommentResources.anim.comment__zan));
                }
            }
        });
        view.setCaiOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只能踩一次
                if (!entity.isCaied()) {
                    entity.setCaied(true);
                    entity.setCaiCount(entity.getCaiCount() + 1);
                    CommentManager.getInstance().cai(entity.getCommentId(), null);
                    showZanCai(view, entity);
                    // The dislike icon plays the same comment__zan animation as the like icon.
                    view.getCaiImage().startAnimation(AnimationUtils.loadAnimation(getContext(), CommentResources.anim.comment__zan));
                }
            }
        });
        // A tap anywhere on the row goes to the listener, if one is set, with the row and its
        // comment.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, entity);
                }
            }
        });
    }

    /**
     * Counts are shown as text. Each icon is picked from a checked or default drawable by the
     * entity's flag, in the night or day set by nightMode.
     */
    private void showZanCai(BaseCommentItemView view, CommentEntity entity) {
        view.setZanCount(String.valueOf(entity.getZanCount()));
        view.setCaiCount(String.valueOf(entity.getCaiCount()));
        if (nightMode) {
            view.setZanResource(entity.isZaned() ? CommentResources.drawable.comment__zan_checked_night : CommentResources.drawable.comment__zan_default_night);
            view.setCaiResource(entity.isCaied() ? CommentResources.drawable.comment__cai_checked_night : CommentResources.drawable.comment__cai_default_night);
        } else {
            view.setZanResource(entity.isZaned() ? CommentResources.drawable.comment__zan_checked : CommentResources.drawable.comment__zan_default);
            view.setCaiResource(entity.isCaied() ? CommentResources.drawable.comment__cai_checked : CommentResources.drawable.comment__cai_default);
        }
    }

    /**
     * 刚刚, N分钟前, N小时前, then the date.
     */
    static String formatTime(long time) {
        // Integer division drops the remainder. For example, 59 seconds gives 0 and "刚刚", 90
        // minutes gives "1小时前", and 1439 minutes gives "23小时前". From 1440 minutes the month, day,
        // hour and minute are shown with no year. A time in the future gives a negative count and
        // so "刚刚".
        long minutes = (System.currentTimeMillis() - time) / DateUtils.MINUTE_IN_MILLIS;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
