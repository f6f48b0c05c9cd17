/*
 * Stores the settings panel's menu-state checkbox in SettingsStore on every change; unlike the
 * panel's other listeners, it applies nothing to the page or views.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.widget.CompoundButton;

import cn.callalin.android.qichetoutiao.lib.utils.SettingsStore;

/**
 * Keeps the menu state box of the settings panel.
 */
class MenuStateChangeListener implements CompoundButton.OnCheckedChangeListener {

    final NewsDetailsActivity activity;

    MenuStateChangeListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore.setMenuState(isChecked);
    }
}
