package cn.callalin.android.core.message_popup;

/**
 * 消息弹窗 WebChromeClient 的选项（PopupHelper.PopupChromeClient.PopupOptions）。
 */
public class PopupOptions extends PopupHelper.PopupChromeClient.PopupOptions {
}
