package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.WindowManager;
import android.widget.SeekBar;

import cn.callalin.android.qichetoutiao.lib.utils.SettingsStore;

/**
 * The seek bar of the settings panel sets the reading brightness (0-255) of the window, and keeps it.
 */
class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    final NewsDetailsActivity activity;

    BrightnessSeekListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The raw progress is stored, so the bar comes back to the user's position even below the
        // floor of 10.
        SettingsStore.setBrightnessProgress(progress);
        // screenBrightness runs from 0 to 1. Example: progress 0 gives 10/255, about 0.04, and 255
        // gives 1.0.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Never fully dark, so the page stays readable at the bottom of the bar.
        params.screenBrightness = Math.max(progress, 10) / 255f;
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
