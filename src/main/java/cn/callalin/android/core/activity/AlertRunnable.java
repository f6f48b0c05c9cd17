package cn.callalin.android.core.activity;

/**
 * Calls the activity's showMyDialog with the stored content and title when run, so the call can be
 * posted as a Runnable.
 */
class AlertRunnable implements Runnable {
    final HTML5WebView activity;
    final String content;
    final String title;

    AlertRunnable(HTML5WebView activity, String content, String title) {
        this.activity = activity;
        this.content = content;
        this.title = title;
    }

    @Override
    public void run() {
        activity.showMyDialog(content, title);
    }
}
