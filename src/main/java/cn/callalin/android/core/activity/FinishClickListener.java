/*
 * Click handler that finishes its HTML5WebView activity, the same action as CloseClickListener.
 */
package cn.callalin.android.core.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final HTML5WebView activity;

    FinishClickListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
