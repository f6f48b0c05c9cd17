/*
 * Drives HTML5WebView2 through its launch intent, lifecycle, load errors, the share and setting
 * sheet, and the URL schemes its WebViewClient intercepts. Each test builds the activity from
 * page(), which uses the same extras as a web page opened from the news screen. click hands a URL
 * to the client's shouldOverrideUrlLoading and then idles the main looper, so posted dialogs,
 * toasts and started activities exist before the assertions run. Results are read back through
 * shadows: the last loaded URL, broadcast and started intents, and the latest dialog or toast.
 */
package cn.callalin.android.core.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.List;

import cn.callalin.android.core.ResourceIds;
import cn.callalin.android.core.activity.share.BrowserSettingDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HTML5WebView2Test {
    /**
     * The query already holds shareKey=s2. That value returns later as the share broadcast's
     * share_id, and the existing query means common params must be joined with "&".
     */
    private static final String PAGE = "http://page.example/price.html?shareKey=s2";

    private static Intent page() {
        // 与 NewsDetailsActivity.openWebPage 的参数相同
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HTML5WebView2.class);
        intent.putExtra("showProgress", true);
        intent.putExtra(HTML5WebView2.INTENT_BASE_URL, PAGE);
        // With hash joining off, common params are appended to the existing query with "&" instead
        // of after "#", as loadsThePageWithCommonParams checks.
        intent.putExtra(HTML5WebView2.INTENT_USE_HASH_TO_CONNECT_PARAMS, false);
        return intent;
    }

    private HTML5WebView2 start() {
        return Robolectric.buildActivity(HTML5WebView2.class, page()).setup().get();
    }

    private static void click(HTML5WebView2 activity, String url) {
        // Calling the client directly takes the same path as a link tapped in the page, without
        // needing a real page load.
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, url);
        // Idling runs work the handler posted to the main thread, so the caller's assertions see
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsThePageWithCommonParams() {
        HTML5WebView2 activity = start();
        // Only the prefix is compared, because the _appName value depends on the running
        // application.
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith(PAGE + "&_version=4.3&_platform=android&_appName="));
        assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.ViewIds.top_panel).getVisibility());
    }

    @Test
    public void landscapeExtraKeepsTheScreenLandscape() {
        // The horizontal orientation extra locks the screen to landscape and also hides the title
        // bar, so top_panel is GONE.
        Intent intent = page().putExtra(HTML5WebView2.INTENT_ORIENTATION, HTML5WebView2.ORIENTATION_HORIZONTAL);
        HTML5WebView2 activity = Robolectric.buildActivity(HTML5WebView2.class, intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.findViewById(ResourceIds.ViewIds.top_panel).getVisibility());
    }

    @Test
    public void thePageResumesWithTheScreen() {
        // pause() followed by resume() sets both shadow flags, which shows that each lifecycle
        // call is passed on to the WebView.
        HTML5WebView2 activity = Robolectric.buildActivity(HTML5WebView2.class, page()).setup().pause().resume().get();
        assertTrue(shadowOf(activity.webView).wasOnPauseCalled());
        assertTrue(shadowOf(activity.webView).wasOnResumeCalled());
    }

    @Test
    public void loadErrorShowsTheErrorPageAndBackCloses() throws Exception {
        HTML5WebView2 activity = start();
        // History is made available on purpose. Back pressed on the error page must still finish
        // the activity instead of going back.
        shadowOf(activity.webView).setCanGoBack(true);
        // The failing URL is the page itself, and the client responds by loading the local error
        // page.
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, -2, "host lookup", PAGE);
        assertEquals(HTML5WebView2.LOCAL_ERROR_PAGE_URL, shadowOf(activity.webView).getLastLoadedUrl());
        // The /android_asset/ prefix is stripped from the error URL's path so the same file opens
        // through AssetManager. This proves the page exists in the assets and is not empty.
        InputStream page = activity.getAssets().open(Uri.parse(HTML5WebView2.LOCAL_ERROR_PAGE_URL).getPath().substring("/android_asset/".length()));
        assertTrue(page.read() > 0);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingSheetOpensOnBroadcastAndSharesAChannel() {
        HTML5WebView2 activity = start();
        // 没有分享数据时，设置框不显示分享模块
        activity.sendBroadcast(new Intent(HTML5WebView2.ACTION_SHOW_SHARE_DIALOG));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog plain = ShadowDialog.getLatestDialog();
        // The broadcast alone opens a BrowserSettingDialog, and its share module is hidden because
        // no share data has been declared yet.
        assertTrue(plain instanceof BrowserSettingDialog && plain.isShowing());
        assertEquals(View.GONE, plain.findViewById(ResourceIds.ViewIds.share_module).getVisibility());
        // Cancel dismisses this sheet, so the sheet shown next can be told apart from it.
        plain.findViewById(ResourceIds.ViewIds.btn_cancel).performClick();
        assertTrue(!plain.isShowing());

        // 页面通过 mc-web 协议声明分享数据并请求设置框
        click(activity, "mc-web://share/setting?placeChannel=p1&shareData=d2");
        // The mc-web command records the placeChannel and shareData values and opens a new sheet,
        // this time with the share module visible.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != plain && sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(ResourceIds.ViewIds.share_module).getVisibility());
        GridView channels = (GridView) sheet.findViewById(ResourceIds.ViewIds.lv_share_channel);
        // Tapping the first channel closes the sheet and broadcasts the share request. The last
        // broadcast is taken because earlier ones, such as ACTION_SHOW_SHARE_DIALOG, are in the
        // same list.
        channels.performItemClick(null, 0, 0);
        assertTrue(!sheet.isShowing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent share = sent.get(sent.size() - 1);
        assertEquals("cn.callalin.android.share.OPEN_SHARE_DIALOG", share.getAction());
        // share_id comes from the page URL's shareKey, not from the shareData in the mc-web link.
        assertEquals("s2", share.getStringExtra("share_id"));
    }

    @Test
    public void callalinCommandsGoThroughTheProtocolHandler() {
        HTML5WebView2 activity = start();
        // The setting command with webview.title replaces the text in the title bar.
        click(activity, "callalin://webview/setting?webview.title=车价");
        assertEquals("车价", ((TextView) activity.findViewById(ResourceIds.ViewIds.top_title)).getText().toString());
        // After showing the toast, the command calls the page back. The callback is loaded as a
        // javascript: URL, with $context replaced by a JSON object that holds a value field.
        click(activity, "callalin://webview/toast?message=hi&callback=cb($context)");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:cb({\"value\":\"''\"})", shadowOf(activity.webView).getLastLoadedUrl());
        // target=_blank starts a new HTML5WebView2 activity instead of navigating in place.
        click(activity, "callalin://webview/open?url=http://other.example/&target=_blank");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(HTML5WebView2.class.getName(), open.getComponent().getClassName());
        // The mode is checked on a newly started activity, not on the one that received both
        // commands.
        click(activity, "callalin://webview/changemode?mode=online");
        click(activity, "callalin://webview/networkmode?mode=networkfirst");
        assertFalse(start().offLine);
        click(activity, "callalin://webview/close");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mcLinksGoToTheAppRouter() {
        HTML5WebView2 activity = start();
        // Links with the app's mc- scheme are sent out as ACTION_VIEW intents that carry the link
        // unchanged as data. The intent is read from the application's shadow.
        click(activity, "mc-news://article?id=42");
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, routed.getAction());
        assertEquals("mc-news://article?id=42", routed.getDataString());
        // 其他应用的链接交给能打开它的应用
        click(activity, "market://details?id=cn.example.app");
        Intent other = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("market://details?id=cn.example.app", other.getDataString());
    }
}
