package cn.callalin.android.core.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import cn.callalin.android.core.ResourceIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HTML5WebViewTest {
    /**
     * The shareKey value s1 in the query is what the share broadcast later carries as its share
     * id.
     */
    private static final String PAGE = "http://page.example/index.html?shareKey=s1";

    private HTML5WebView start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HTML5WebView.class);
        intent.putExtra(HTML5WebView.INTENT_BASE_URL, PAGE);
        // The default title fills the title bar until a page command replaces it.
        intent.putExtra(HTML5WebView.INTENT_DEFAULT_TITLE, "报价");
        return Robolectric.buildActivity(HTML5WebView.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 页面点击链接：走 BottomWebViewClient */
    private static void click(HTML5WebView activity, String url) {
        shadowOf(activity.bottomWeb).getWebViewClient().shouldOverrideUrlLoading(activity.bottomWeb, url);
        idle();
    }

    private static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String lastUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void titleBarBackCloseAndOptionMenu() {
        HTML5WebView activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.ViewIds.top_panel).getVisibility());
        assertEquals("报价", ((TextView) activity.findViewById(ResourceIds.ViewIds.top_title)).getText().toString());
        // Here the common params are joined after "#", which leaves the page's query unchanged.
        assertTrue(lastUrl(activity.bottomWeb).startsWith(PAGE + "#_version=4.3&_platform=android"));
        View close = activity.findViewById(ResourceIds.ViewIds.btn_browser_close);
        // Close starts out INVISIBLE and is revealed once back has moved through history.
        assertEquals(View.INVISIBLE, close.getVisibility());

        ShadowWebView web = shadowOf(activity.bottomWeb);
        // With history available, back calls goBack exactly once instead of finishing, and it
        // reveals the close button.
        web.setCanGoBack(true);
        activity.findViewById(ResourceIds.ViewIds.btn_browser_back).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(View.VISIBLE, close.getVisibility());

        activity.findViewById(ResourceIds.ViewIds.btn_browser_option).performClick();
        assertTrue(activity.mPopupWindowMenu.isShowing());
        // Copy dismisses the menu and puts the WebView's current URL on the clipboard as the first
        // clip item.
        activity.mPopupWindowMenu.getContentView().findViewById(ResourceIds.ViewIds.btn_copy).performClick();
        assertFalse(activity.mPopupWindowMenu.isShowing());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.bottomWeb.getUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(ResourceIds.ViewIds.btn_browser_option).performClick();
        // The menu is opened again because copy closed it; refresh then reloads the page once.
        activity.mPopupWindowMenu.getContentView().findViewById(ResourceIds.ViewIds.btn_refresh).performClick();
        assertEquals(1, web.getReloadInvocations());

        // With no history left, the close button finishes the activity.
        web.setCanGoBack(false);
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callalinCommandsFromThePage() {
        HTML5WebView activity = start();
        // hostinfo answers through the callback. $context becomes {"value": ...}, where the value
        // is the requested names and their values as a JSON string, so its quotes end up escaped
        // twice inside the javascript: URL.
        click(activity, "callalin://webview/hostinfo?name=callalin.version&callback=cb($context)");
        assertEquals("javascript:cb({\"value\":\"{\\\"callalin.version\\\":4}\"})", lastUrl(activity.bottomWeb));

        click(activity, "callalin://webview/setting?webview.title=新标题");
        assertEquals("新标题", ((TextView) activity.findViewById(ResourceIds.ViewIds.top_title)).getText().toString());

        click(activity, "callalin://webview/toast?message=hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // The storage set command writes into the callalin_storage_share_name preferences file,
        // which is read back here with mode 0.
        click(activity, "callalin://approot.storage/set?key=k&value=v");
        assertEquals("v", activity.getSharedPreferences("callalin_storage_share_name", 0).getString("k", null));

        click(activity, "callalin://webview/alert?message=注意&title=提示");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("注意", shadowOf(alert).getMessage().toString());
        // The positive button of the alert dismisses it.
        press(alert);
        assertFalse(alert.isShowing());

        // Pressing the positive button loads the action script as javascript:onOk(). The cancel
        // script is not exercised.
        click(activity, "callalin://webview/dialog?message=确定吗&action=onOk()&cancel=onNo()");
        press(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("javascript:onOk()", lastUrl(activity.bottomWeb));

        // Repeated label and phone parameters form pairs. The child at index 1 of call_phone_main
        // maps to the second pair here, so tapping it closes the dialog and dials 10086.
        click(activity, "callalin://webview/callphone?title=客服&label=售前&phone=10010&label=售后&phone=10086");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View row = ((android.view.ViewGroup) dialog.findViewById(ResourceIds.ViewIds.call_phone_main)).getChildAt(1);
        row.performClick();
        assertFalse(dialog.isShowing());
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // target=_blank starts a new HTML5WebView, and the url parameter is passed as its
        // INTENT_BASE_URL.
        click(activity, "callalin://webview/open?url=http://other.example/&target=_blank&title=T");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(HTML5WebView.class.getName(), open.getComponent().getClassName());
        assertEquals("http://other.example/", open.getStringExtra(HTML5WebView.INTENT_BASE_URL));

        click(activity, "callalin://webview/changemode?mode=online");
        click(activity, "callalin://webview/networkmode?mode=networkfirst");
        assertFalse(start().offLine);

        click(activity, "callalin://webview/close");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void telLinkAsksThenDials() {
        HTML5WebView activity = start();
        // A tel: link is not dialed straight away. A confirm dialog shows the number, and nothing
        // starts until its positive button is pressed.
        click(activity, "tel:4008001234");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拨打电话：4008001234", shadowOf(confirm).getMessage().toString());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
        press(confirm);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void shareGoesOutAsBroadcastAndResultComesBack() {
        HTML5WebView activity = start();
        activity.findViewById(ResourceIds.ViewIds.btn_browser_option).performClick();
        // Share from the menu first notifies the page with onCallalinShare("click", ...). It then
        // broadcasts ACTION_OPEN_SHARE_DIALOG with the shareKey from the page URL and the sending
        // package.
        activity.mPopupWindowMenu.getContentView().findViewById(ResourceIds.ViewIds.btn_share).performClick();
        assertEquals("javascript:onCallalinShare(\"click\",\"\",\"\",\"\")", lastUrl(activity.bottomWeb));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent share = sent.get(sent.size() - 1);
        assertEquals(HTML5WebView.ACTION_OPEN_SHARE_DIALOG, share.getAction());
        assertEquals("s1", share.getStringExtra(HTML5WebView.INTENT_SHARE_ID));
        assertEquals(activity.getPackageName(), share.getStringExtra(HTML5WebView.INTENT_SHARE_FROM_PACKAGE));

        // The activity receives the success broadcast and passes it to the page as
        // onCallalinShare("success", "", channel, type), here qq and web.
        Intent result = new Intent(HTML5WebView.INTENT_SHARE_SUCCESS);
        result.putExtra(HTML5WebView.EXTRA_SHARE_CHANNEL, "qq");
        result.putExtra(HTML5WebView.EXTRA_SHARE_TYPE, "web");
        activity.sendBroadcast(result);
        idle();
        assertEquals("javascript:onCallalinShare(\"success\",\"\",\"qq\",\"web\")", lastUrl(activity.bottomWeb));
    }
}
