package cn.callalin.android.core.activity;

/**
 * Close button listener with CloseClickListener's behaviour unchanged.
 */
class CloseButtonListener extends CloseClickListener {

    CloseButtonListener(HTML5WebView activity) {
        super(activity);
    }
}
