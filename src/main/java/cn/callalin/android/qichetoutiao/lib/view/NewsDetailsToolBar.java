/*
 * Bottom toolbar of the article page: six buttons share one click listener and switch between day
 * and night drawables. The like state comes from SettingsStore: setArticleId names the article,
 * refreshLikeState reads its stored state and toggleLike flips and saves it. Only updateLikeButton
 * draws the like button, and setNightMode calls it last, so that button matches both the theme and
 * the stored state.
 */
package cn.callalin.android.qichetoutiao.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.utils.SettingsStore;

/**
 * 文章详情页底部工具栏：返回、写评论、评论、收藏、分享、更多。
 */
public class NewsDetailsToolBar extends LinearLayout {
    /**
     * The order matters: DAY and NIGHT are indexed the same way, so index 3 is the like button in
     * all three arrays.
     */
    private static final int[] BUTTONS = {R.id.news_tool_bar_back, R.id.news_tool_bar_write_comment,
            R.id.news_tool_bar_comment, R.id.news_tool_bar_like, R.id.news_tool_bar_share, R.id.news_tool_bar_more};
    /** Day and night backgrounds of the buttons, in the order of BUTTONS; the like button's follow its state. */
    private static final int[] DAY = {R.drawable.toutiao__news_back, R.drawable.toutiao__write_comment,
            R.drawable.toutiao__news_comment, 0, R.drawable.toutiao__news_share, R.drawable.toutiao__news_more};
    /**
     * The 0 at index 3 makes setNightMode skip the like button, whose background updateLikeButton
     * sets instead.
     */
    private static final int[] NIGHT = {R.drawable.toutiao__news_back_night, R.drawable.toutiao__write_comment_night,
            R.drawable.toutiao__news_comment_night, 0, R.drawable.toutiao__news_share_night,
            R.drawable.toutiao__news_more_night};

    /**
     * Stays 0 until setArticleId is called; refreshLikeState and toggleLike read and write the
     * liked state under whatever id is held here.
     */
    private long articleId;
    private boolean liked;
    /**
     * Kept so that updateLikeButton, when called from toggleLike, still picks the right day or
     * night heart.
     */
    private boolean nightMode;

    public NewsDetailsToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.toutiao__news_details_tool_bar, this);
    }

    /**
     * The listener goes to the buttons, which it tells apart by their ids.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // super is not called, so a tap on the toolbar's own background reaches no listener; only
        // the six buttons do.
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public void refreshLikeState() {
        liked = SettingsStore.isLiked(articleId);
        updateLikeButton();
    }

    public void toggleLike() {
        // The new state is saved before redrawing, so a later refreshLikeState for the same id
        // reads the same value.
        liked = !liked;
        SettingsStore.setLiked(articleId, liked);
        updateLikeButton();
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        int textColor = getResources().getColor(nightMode ? R.color.toutiao__text_color_night_707070
                : R.color.toutiao__text_color_day_252525);
        for (int i = 0; i < BUTTONS.length; i++) {
            TextView button = (TextView) findViewById(BUTTONS[i]);
            button.setTextColor(textColor);
            // Example: at i = 3 both arrays hold 0, so the like button keeps its background here
            // and gets it from updateLikeButton below.
            if (DAY[i] != 0) {
                button.setBackgroundResource(nightMode ? NIGHT[i] : DAY[i]);
            }
        }
        setBackgroundResource(nightMode ? R.color.toutiao__background_main_night : R.color.toutiao__background_main_day);
        updateLikeButton();
    }

    private void updateLikeButton() {
        TextView likeButton = (TextView) findViewById(R.id.news_tool_bar_like);
        likeButton.setSelected(liked);
        // The text, the selected flag and the background all follow the same liked value, so they
        // cannot disagree.
        likeButton.setText(liked ? "已收藏" : "收藏");
        if (nightMode) {
            likeButton.setBackgroundResource(liked ? R.drawable.toutiao__news_heart_checked_night
                    : R.drawable.toutiao__news_heart_default_night);
        } else {
            likeButton.setBackgroundResource(liked ? R.drawable.toutiao__news_heart_checked
                    : R.drawable.toutiao__news_heart_default);
        }
    }
}
