/*
 * Stands in for the in-house share SDK, whose WeChat, Moments, QQ and Weibo channels need their
 * makers' SDKs and can't be had here: each share goes out as an Android ACTION_SEND chooser named
 * after the channel, carrying the title and link built from the share key and its parameters.
 */
package cn.callalin.android.share;

import android.content.Intent;

import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.share.data.ShareType;

import java.util.Map;

public class ShareManager {
    private static ShareManager instance;

    /** Told once the share has been handed to the system. */
    public interface ShareListener {
        void onShared(ShareType type);
    }

    /**
     * Lazy and synchronized, so concurrent first calls still get one instance.
     */
    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * Lets the user pick the channel.
     */
    public void share(String shareKey, Map<String, String> params, ShareListener listener) {
        send(shareKey, params, "分享到", null, listener);
    }

    public void share(String shareKey, ShareType type, Map<String, String> params, ShareListener listener) {
        send(shareKey, params, "分享到" + type.getLabel(), type, listener);
    }

    public void shareSina(String shareKey, Map<String, String> params, ShareListener listener) {
        send(shareKey, params, "分享到新浪微博", null, listener);
    }

    /**
     * For the key "detail" the params carry articleId and articleTitle; the link is the article's page.
     */
    private void send(String shareKey, Map<String, String> params, String title, ShareType type,
                      ShareListener listener) {
        // params must not be null. Without "articleTitle" the subject is null.
        String subject = params.get("articleTitle");
        String text = subject;
        // Only "detail" adds the article link after the title; every other key shares the title
        // alone.
        if ("detail".equals(shareKey)) {
            text = subject + " http://toutiao.example/article/" + params.get("articleId") + ".html";
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, title);
        // Needed because the application context starts the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(chooser);
        // Called once the chooser is started, not when the user finishes. type is null for the
        // plain and Sina shares.
        if (listener != null) {
            listener.onShared(type);
        }
    }
}
