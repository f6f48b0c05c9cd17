/*
 * Keeps the article reader's settings and liked article ids in one private SharedPreferences file,
 * so they survive a restart. Each getter and setter opens that file through prefs() and works on
 * one fixed key. Setters write with apply(), which updates the in-memory values at once and saves
 * to disk in the background. Liked articles are kept as one string set of decimal ids, which
 * isLiked and setLiked share.
 */
package cn.callalin.android.qichetoutiao.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.qichetoutiao.lib.QCConst;

import java.util.HashSet;
import java.util.Set;

/**
 * 阅读设置（夜间模式、字号、进度条、菜单状态）和收藏的文章，保存在应用的 SharedPreferences 里，重启后仍在
 */
public final class SettingsStore {
    private static final String NAME = "toutiao_settings";

    private SettingsStore() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isNightMode() {
        return prefs().getBoolean("night_mode", false);
    }

    public static void setNightMode(boolean nightMode) {
        prefs().edit().putBoolean("night_mode", nightMode).apply();
    }

    /**
     * The ordinal of a QCConst.TextSize, MIDDLE until one is stored.
     */
    public static int getTextSize() {
        // The stored value is an ordinal, so reordering the TextSize constants would change what
        // an already stored number means.
        return prefs().getInt("text_size", QCConst.TextSize.MIDDLE.ordinal());
    }

    public static void setTextSize(int textSize) {
        prefs().edit().putInt("text_size", textSize).apply();
    }

    /**
     * -1 until a progress is stored; the caller then uses its default.
     */
    public static int getBrightnessProgress() {
        return prefs().getInt("font_progress", -1);
    }

    public static void setBrightnessProgress(int progress) {
        prefs().edit().putInt("font_progress", progress).apply();
    }

    public static boolean getMenuState() {
        return prefs().getBoolean("menu_state", false);
    }

    public static void setMenuState(boolean state) {
        prefs().edit().putBoolean("menu_state", state).apply();
    }

    public static boolean isLiked(long articleId) {
        // A missing set counts as empty, so every article reads as not liked until something is
        // stored; the id is matched by its decimal text.
        return prefs().getStringSet("liked_articles", new HashSet<String>()).contains(String.valueOf(articleId));
    }

    public static void setLiked(long articleId, boolean liked) {
        // The stored set must not be changed in place, so a copy is written back.
        Set<String> ids = new HashSet<String>(prefs().getStringSet("liked_articles", new HashSet<String>()));
        // Adding an id already present, or removing one that is absent, leaves the set unchanged
        // before it is written back.
        if (liked) {
            ids.add(String.valueOf(articleId));
        } else {
            ids.remove(String.valueOf(articleId));
        }
        prefs().edit().putStringSet("liked_articles", ids).apply();
    }
}
