package cn.callalin.android.core.activity;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final HTML5WebView activity;

    CloseButtonListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
