/*
 * Runnable that does nothing once its HTML5WebView is finishing. Otherwise it first reveals
 * bottomWeb in offline mode if that view is still gone. It then hides the toolbar and hands a
 * positive timeout to the activity's loop fields.
 */
package cn.callalin.android.core.activity;

import android.view.View;

class DelayedShowTask implements Runnable {
    final HTML5WebView webPage;
    final boolean hideToolbar;
    final long timeout;
    DelayedShowTask(HTML5WebView webPage, boolean hideToolbar, long timeout) {
        this.webPage = webPage;
        this.hideToolbar = hideToolbar;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        if (!webPage.isFinishing()) {
            if (webPage.offLine
                    && webPage.bottomWeb.getVisibility() == View.GONE) {
                webPage.showBottomWebView();
            }
            if (!hideToolbar) {
                webPage.toolBar.setVisibility(View.GONE);
            } else {
                webPage.toolBar.setVisibility(View.GONE);
            }
            // A zero or negative timeout leaves timeOut and needLoop untouched.
            if (timeout > 0) {
                webPage.timeOut = timeout;
                webPage.needLoop = true;
            }
        }
    }
}
