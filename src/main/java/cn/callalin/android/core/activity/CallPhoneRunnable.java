package cn.callalin.android.core.activity;

import java.util.List;

/**
 * Carries the arguments of showCallPhone so the call can be posted as a Runnable. run passes all
 * four unchanged.
 */
class CallPhoneRunnable implements Runnable {
    final HTML5WebView activity;
    final String title;
    final String tag;
    final List<String> labels;
    final List<String> phones;

    CallPhoneRunnable(HTML5WebView activity, String title, String tag, List<String> labels, List<String> phones) {
        this.activity = activity;
        this.title = title;
        this.tag = tag;
        this.labels = labels;
        this.phones = phones;
    }

    @Override
    public void run() {
        activity.showCallPhone(title, tag, labels, phones);
    }
}
