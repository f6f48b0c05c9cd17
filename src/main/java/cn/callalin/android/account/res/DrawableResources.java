package cn.callalin.android.account.res;

import cn.callalin.android.account.R;

/**
 * Drawables of the account screens (the same values as R.drawable).
 */
public final class DrawableResources {
    /**
     * Each field copies its R.drawable value, so a renamed drawable must be renamed here too.
     */
    public static final int account__edit_text_bg_active = R.drawable.account__edit_text_bg_active;
    public static final int account__edit_text_bg_normal = R.drawable.account__edit_text_bg_normal;
}
