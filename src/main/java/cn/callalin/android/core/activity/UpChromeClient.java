/*
 * Passes each page title the web view reports to the activity's updateTitle, but only while the
 * activity's changeTitle flag is set.
 */
package cn.callalin.android.core.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class UpChromeClient extends WebChromeClient {
    final HTML5WebView activity;

    UpChromeClient(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (activity.changeTitle) {
            activity.updateTitle(title);
        }
    }
}
