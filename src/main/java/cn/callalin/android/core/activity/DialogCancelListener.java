/*
 * Subclass of DialogActionListener that passes the activity and cancel text on unchanged.
 */
package cn.callalin.android.core.activity;

class DialogCancelListener extends DialogActionListener {

    DialogCancelListener(HTML5WebView activity, String cancel) {
        super(activity, cancel);
    }
}
