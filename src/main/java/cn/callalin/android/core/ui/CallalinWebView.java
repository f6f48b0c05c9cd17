/*
 * A WebView that, once addWebJS has been called, applies the shared settings from
 * CheckUtils.setupWebView and exposes one bridge object to page scripts. The bridge reports
 * network state and a fixed version string. Page JavaScript can reach only the bridge methods
 * marked @JavascriptInterface.
 */
package cn.callalin.android.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.callalin.android.core.protocol.data.ProtocolData;
import cn.callalin.android.core.utils.CheckUtils;

/**
 * 带 callalin / mcwebcore JS 对象的 WebView。
 */
public class CallalinWebView extends WebView {
    private ProtocolData protocolData;

    public CallalinWebView(Context context) {
        super(context);
    }

    public CallalinWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addWebJS(boolean netFirst) {
        CheckUtils.setupWebView(this, netFirst);
        JsBridge bridge = new JsBridge();
        // The same instance is registered under two global names, so window.callalin and
        // window.mcwebcore behave identically.
        addJavascriptInterface(bridge, "callalin");
        addJavascriptInterface(bridge, "mcwebcore");
    }

    public void setProtocolData(ProtocolData data) {
        this.protocolData = data;
    }

    static class JsBridge {
        @JavascriptInterface
        public boolean isOnline() {
            return CheckUtils.isOnline();
        }

        @JavascriptInterface
        public String getVersion() {
            return "4.3";
        }
    }
}
