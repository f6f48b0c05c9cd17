/*
 * Click handler that finishes the HTML5WebView activity it was built with.
 */
package cn.callalin.android.core.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final HTML5WebView activity;

    CloseClickListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
