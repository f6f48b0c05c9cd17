package cn.callalin.android.core.activity;

/**
 * Cancel button of the call dialog; it dismisses the dialog as AlertOkListener does.
 */
class CallCancelListener extends AlertOkListener {

    CallCancelListener(HTML5WebView activity, String tel, String tag) {
        super(activity);
    }
}
