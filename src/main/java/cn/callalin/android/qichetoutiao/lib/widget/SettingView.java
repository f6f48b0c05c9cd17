/*
 * Reading settings panel that only inflates its layout and recolours itself: setNightMode swaps
 * the panel background and gives the six controls in TEXTS one shared colour list.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;

/**
 * 文章详情页的阅读设置面板：字号、亮度、夜间模式、菜单状态。The page finds the controls by their ids
 * and attaches its own listeners.
 */
public class SettingView extends LinearLayout {
    /**
     * Every id here must belong to a TextView or subclass in the inflated layout, or the cast in
     * setNightMode fails.
     */
    private static final int[] TEXTS = {R.id.news_setting_rb_small, R.id.news_setting_rb_medium,
            R.id.news_setting_rb_big, R.id.news_setting_rb_bigger, R.id.news_setting_cb_day_night,
            R.id.setting_cb_menu_state};

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.toutiao__dialog_news_details_setting, this);
    }

    public void setNightMode(boolean nightMode) {
        setBackgroundResource(nightMode ? R.color.toutiao__background_main_night
                : R.color.toutiao__news_details_setting_bg_default);
        // A ColorStateList rather than a single colour lets each control's text colour follow its
        // state, such as being checked.
        ColorStateList colors = getResources().getColorStateList(nightMode
                ? R.color.toutiao__news_details_setting_text_night : R.color.toutiao__news_details_setting_text);
        for (int id : TEXTS) {
            ((TextView) findViewById(id)).setTextColor(colors);
        }
    }
}
