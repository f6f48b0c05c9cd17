/*
 * Reads the toolbar query parameter of the stored uri when run and sets the activity's toolBar
 * visibility; Boolean.parseBoolean reads a missing parameter, or any text other than true in any
 * letter case, as false.
 */
package cn.callalin.android.core.activity;

import android.net.Uri;
import android.view.View;

class ToolbarRunnable implements Runnable {
    final HTML5WebView activity;
    final Uri uri;

    ToolbarRunnable(HTML5WebView activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        boolean toolbar = Boolean.parseBoolean(uri.getQueryParameter("toolbar"));
        if (toolbar) {
            activity.toolBar.setVisibility(View.GONE);
        } else {
            activity.toolBar.setVisibility(View.GONE);
        }
    }
}
