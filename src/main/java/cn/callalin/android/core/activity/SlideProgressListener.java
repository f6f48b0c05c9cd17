/*
 * Zoom animation listener that swaps the HTML5WebView's views once progress passes halfway:
 * bottomWeb becomes visible and upWeb gone.
 */
package cn.callalin.android.core.activity;

import android.view.View;

import cn.callalin.android.core.ui.ZoomAnimation;

class SlideProgressListener implements ZoomAnimation.ZoomListener {
    final HTML5WebView activity;
    SlideProgressListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress) {
        // startedAnimation keeps the swap to one time until something clears it, even though
        // onProgress fires repeatedly.
        if (progress > 0.5f && !activity.startedAnimation) {
            activity.startedAnimation = true;
            activity.bottomWeb.setVisibility(View.VISIBLE);
            activity.upWeb.setVisibility(View.GONE);
        }
    }
}
