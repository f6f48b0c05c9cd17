/*
 * Maps the checked size button to a QCConst.TextSize, stores its ordinal and passes the same
 * ordinal to the page's setTextSize script, so the saved size and the shown size stay in step.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.widget.RadioGroup;

import cn.callalin.android.qichetoutiao.lib.QCConst;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.utils.SettingsStore;

/**
 * Keeps the chosen text size and applies it to the page at once.
 */
class TextSizeChangeListener implements RadioGroup.OnCheckedChangeListener {

    final NewsDetailsActivity activity;

    TextSizeChangeListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        QCConst.TextSize size;
        if (checkedId == R.id.news_setting_rb_small) {
            size = QCConst.TextSize.SMALL;
        } else if (checkedId == R.id.news_setting_rb_medium) {
            size = QCConst.TextSize.MIDDLE;
        } else if (checkedId == R.id.news_setting_rb_big) {
            size = QCConst.TextSize.BIG;
        } else {
            // Any other id, including -1 when the group's check is cleared, falls back to BIGGER.
            size = QCConst.TextSize.BIGGER;
        }
        // The ordinal is what gets stored and what buildPage writes into {size}, so reordering the
        // enum's constants changes saved settings and the page's sizes.
        SettingsStore.setTextSize(size.ordinal());
        activity.callJavascript("setTextSize(" + size.ordinal() + ")");
    }
}
