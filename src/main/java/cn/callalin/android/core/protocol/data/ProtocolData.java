/*
 * Carrier for one page-protocol call. Its public mutable fields hold the activity, WebView, URI, a
 * params map, share keys and display or offline flags, and any holder may set or read them. The
 * nested ShareInfo is an immutable pair of place channel and share data, fixed by its constructor.
 */
package cn.callalin.android.core.protocol.data;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import java.util.Map;

/**
 * 页面协议的中转对象：当前页面、WebView、协议URI和本地存储键。
 */
public class ProtocolData {
    public WebView webView;
    public String shareKey;
    public String shareName;
    public boolean showTopPanel;
    public Activity activity;
    public Map<String, String> params;
    public Uri uri;
    public boolean offline;
    public ShareInfo shareInfo;

    /** 页面声明的分享数据 */
    public static class ShareInfo {
        private final String placeChannel;
        private final String shareData;

        public ShareInfo(String placeChannel, String shareData) {
            this.placeChannel = placeChannel;
            this.shareData = shareData;
        }

        public String getPlaceChannel() {
            return placeChannel;
        }

        public String getShareData() {
            return shareData;
        }
    }
}
