/*
 * Captures the activity and the four dialog strings so that showMyDialog can be called later, on
 * whichever thread runs this Runnable; run passes them through in the same order.
 */
package cn.callalin.android.core.activity;

class DialogRunnable implements Runnable {
    final HTML5WebView activity;
    final String title;
    final String content;
    final String action;
    final String cancel;

    DialogRunnable(HTML5WebView activity, String title, String content, String action, String cancel) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.action = action;
        this.cancel = cancel;
    }

    @Override
    public void run() {
        activity.showMyDialog(title, content, action, cancel);
    }
}
