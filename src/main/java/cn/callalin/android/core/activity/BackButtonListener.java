package cn.callalin.android.core.activity;

import android.view.View;

/**
 * Passes a tap on the back button to the activity's doBack.
 */
class BackButtonListener implements View.OnClickListener {
    final HTML5WebView activity;

    BackButtonListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.doBack();
    }
}
