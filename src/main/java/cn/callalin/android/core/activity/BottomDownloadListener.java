package cn.callalin.android.core.activity;

/**
 * Download listener of the bottom web view, with UpDownloadListener's behaviour unchanged.
 */
class BottomDownloadListener extends UpDownloadListener {

    BottomDownloadListener(HTML5WebView activity) {
        super(activity);
    }
}
