package cn.callalin.android.core.message_popup;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.LogUtils;

/**
 * Sends a GET request to a tracking URL. Empty URLs are skipped, and the response and errors are
 * only logged.
 */
final class TrackUrlThread extends Thread {
    final String url;

    TrackUrlThread(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            if (CheckUtils.isNotEmpty(url)) {
                String res = cn.callalin.android.core.http.HttpClient.getDefault().httpGet(url);
                LogUtils.log("info", "trackUrl: " + url + "----" + res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
