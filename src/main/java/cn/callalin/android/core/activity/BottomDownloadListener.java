package cn.callalin.android.core.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class BottomDownloadListener implements DownloadListener {
    final HTML5WebView activity;

    BottomDownloadListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
