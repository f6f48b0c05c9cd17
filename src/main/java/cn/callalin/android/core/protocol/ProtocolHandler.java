/*
 * Dispatches one mc-web URI held in ProtocolData by its host and path. share/setting stores the
 * query values as data.shareInfo and broadcasts ACTION_SHOW_SHARE_DIALOG, so a receiver can read
 * those values from data. Exceptions are printed and swallowed, and every call returns the empty
 * string.
 */
package cn.callalin.android.core.protocol;

import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.protocol.data.ProtocolData;
import cn.callalin.android.core.utils.LogUtils;

/**
 * 处理 mc-web 协议：mc-web://web/close 关闭页面；mc-web://share/setting?placeChannel=&amp;shareData=
 * 记下分享数据并弹出设置框。
 */
public class ProtocolHandler {

    public String handle(String callback, ProtocolData data) {
        try {
            Uri uri = data.uri;
            String command = uri.getHost() + uri.getPath();
            if ("web/close".equals(command)) {
                data.activity.finish();
            } else if ("share/setting".equals(command)) {
                data.shareInfo = new ProtocolData.ShareInfo(uri.getQueryParameter("placeChannel"), uri.getQueryParameter("shareData"));
                data.activity.sendBroadcast(new Intent(HTML5WebView2.ACTION_SHOW_SHARE_DIALOG));
            } else {
                LogUtils.info("ProtocolHandler", "unknown command: " + uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
