/*
 * A listener that acts only when the settings panel's slide-out animation ends, writing the
 * activity's settingView and maskView fields. Start and repeat do nothing.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the settings panel and the mask once the panel has slid out.
 */
class AnimationEndListener implements Animation.AnimationListener {

    final NewsDetailsActivity activity;

    AnimationEndListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding waits for the end so the panel stays visible while it slides. Both views go at
        // once, so the mask never remains without the panel.
        activity.settingView.setVisibility(View.GONE);
        activity.maskView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
