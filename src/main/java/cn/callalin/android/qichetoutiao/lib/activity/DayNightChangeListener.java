package cn.callalin.android.qichetoutiao.lib.activity;

import android.widget.CompoundButton;

import cn.callalin.android.qichetoutiao.lib.utils.SettingsStore;

/**
 * Keeps the day/night choice and applies it to the views and the page at once.
 */
class DayNightChangeListener implements CompoundButton.OnCheckedChangeListener {

    final NewsDetailsActivity activity;

    DayNightChangeListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored first. The native views and the web page are then each updated, and the page
        // needs its own script call.
        SettingsStore.setNightMode(isChecked);
        activity.updateNightMode();
        activity.callJavascript("setNightMode(" + isChecked + ")");
    }
}
