/*
 * Switches the title area between orientations whenever the layout's height changes. Landscape
 * hides the top panel and shows the small back button. Portrait undoes both, but restores the
 * panel only when showTopPanel is set.
 */
package cn.callalin.android.core.activity;

import android.view.View;

import cn.callalin.android.core.ResourceIds;
import cn.callalin.android.core.ui.SizeChangeLayout;

class SizeChangeListener implements SizeChangeLayout.OnSizeChangeListener {
    final HTML5WebView activity;

    SizeChangeListener(HTML5WebView activity) {
        this.activity = activity;
    }

    /**
     * Starts false, so a first call in portrait changes nothing, while a first call in landscape
     * hides the panel.
     */
    boolean lastStateLandscape;

    @Override
    public void onHeightChanged(int w, int h) {
        boolean currentStateLandscape = activity.isCurrentOrientationLandscape();
        // Acts only on a change of orientation; the reported width and height are not consulted.
        if (lastStateLandscape != currentStateLandscape) {
            lastStateLandscape = currentStateLandscape;
            // 当前是横向布局
            if (currentStateLandscape) {
                activity.findViewById(ResourceIds.ViewIds.top_panel).setVisibility(View.GONE);
                activity.showSmallBackBtn();
            } else {
                if (activity.showTopPanel) {
                    activity.findViewById(ResourceIds.ViewIds.top_panel).setVisibility(View.VISIBLE);
                }
                activity.dismissSmallBackBtn();
            }
        }
    }
}
