package cn.callalin.android.core.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

/**
 * Tracks whether the bottom web view's current page failed, and updates the activity's state from
 * each new URL.
 */
class BottomWebViewClient extends UpWebViewClient {
    BottomWebViewClient(HTML5WebView activity) {
        super(activity);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The error flag is cleared when each page starts, so an earlier failure cannot block the
        // switch in onPageFinished.
        activity.bottomReceiveError = false;
        activity.updateOpenresCode(Uri.parse(url));
        activity.updateShareIdFromUrl(url);
        activity.doInitDisableCloseButton(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.bottomReceiveError = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 在线页面加载完成后从离线页面切换过来
        if (activity.offLine && activity.bottomWeb.getVisibility() == View.GONE && !activity.bottomReceiveError) {
            activity.showBottomWebView();
        }
    }
}
