/*
 * Runs one CallalinWebView page whose options come from intent extras and the start URL's query.
 * onCreate calls initData, which reads the extras and builds the load URL. It then calls initUI,
 * which wires layout, clients and buttons and starts loading, and finally applies orientation and
 * tel settings from the URL. Every link goes through handleCallalinProtocol, which routes it to
 * the chrome client, phone calls, ProtocolHandler, the application's UrlHandler or the system, and
 * lets only http and file URLs load in place. The back key and the back buttons share doBack.
 * Fields carry page timing, share id and the file chooser callback across lifecycle callbacks.
 */
package cn.callalin.android.core.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.ResourceIds.LayoutIds;
import cn.callalin.android.core.ResourceIds.ViewIds;
import cn.callalin.android.core.activity.share.BrowserSettingDialog;
import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.config.ConfigActivity;
import cn.callalin.android.core.protocol.ProtocolHandler;
import cn.callalin.android.core.protocol.client.CallalinWebChromeClient;
import cn.callalin.android.core.protocol.data.ProtocolData;
import cn.callalin.android.core.ui.CallalinWebView;
import cn.callalin.android.core.ui.SizeChangeLayout;
import cn.callalin.android.core.utils.Analytics;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UrlParamUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class HTML5WebView2 extends ConfigActivity implements View.OnClickListener {
    /**
     * Intent extra keys under which initData and initUI read the page's title, URL, progress,
     * orientation, top panel and statistics options.
     */
    public static final String INTENT_DEFAULT_TITLE = "defaultTitle";
    public static final String INTENT_PROGRESS_DELAY = "ProgressDelay";
    public static final String INTENT_BASE_URL = "baseURL";
    public static final String INTENT_SHARE_ID = "share_id";
    public static final String INTENT_USE_DEFAULT_URL = "useDefaultURL";
    public static final String INTENT_SHOW_PROGRESS = "showProgress";
    public static final String INTENT_ORIENTATION = "showOrientation";
    public static final String INTENT_SHOW_TOP_PANEL = "showTopPanel";
    public static final String INTENT_SHOW_TOP_PANEL_NEW = "showTopPanelNew";
    public static final String INTENT_NEED_STATISTICS = "needStatistics";
    public static final String INTENT_STATISTICS_ID = "statisticsId";
    public static final String INTENT_STATISTICS_NAME = "statisticsName";
    public static final String INTENT_USE_HASH_TO_CONNECT_PARAMS = "useHashConnectParams";
    public static final String INTENT_SHARE_FROM_PACKAGE = "share_from_package";
    public static final String INTENT_SHARE_DATA = "share_data";

    /**
     * Orientation values accepted both in the intent extra and in the URL query read by
     * initOrientation.
     */
    public static final String ORIENTATION_HORIZONTAL = "landscape";
    public static final String ORIENTATION_VERTICAL = "portrait";
    public static final String ORIENTATION_AUTO = "auto";
    /**
     * Start-URL query names: ORIENTATION_NEW is checked before ORIENTATION, and TEL_ACTION_KEY set
     * to call turns off the confirm dialog for tel links.
     */
    private static final String ORIENTATION_NEW = "mc-web-orientation";
    private static final String ORIENTATION = "orientation";
    private static final String TEL_ACTION_KEY = "mc-web-tel";

    /**
     * Page that onReceivedError loads; onPageFinished compares against this URL to tell that the
     * error page is showing.
     */
    public static final String LOCAL_ERROR_PAGE_URL = "file:///android_asset/core/error_page/error.htm";
    public static final String ACTION_DO_SHARE_PRELOADING = "cn.callalin.android.share.DO_SHARE_PRELOADING";
    /**
     * Action that SettingDialogReceiver listens for to open the settings panel while this activity
     * is alive.
     */
    public static final String ACTION_SHOW_SHARE_DIALOG = "cn.callalin.android.core.action.SHOW_SETTING_DIALOG";
    public static final String ACTION_DO_SHARE_SINGLE_CHANNEL = "cn.callalin.android.share.DO_SHARE_SINGLE_CHANNEL";

    /**
     * Share name passed into ProtocolData and to CheckUtils.isConfiguredUrl when deciding offline
     * and network-first modes.
     */
    private static final String SHARE_NAME = "html5_share";

    /**
     * Ties onActivityResult back to the image picker started by the chrome client's
     * openFileChooser.
     */
    private static final int SELECT_PICTURE_REQUEST_CODE = 2014;
    /**
     * Group name for phone call requests when no openres code is known.
     */
    public static final String CALL_PHONE_TEL_GROUP = "45cd9c4c-c62d-400a-a12b-364a0f25f59d";

    /**
     * Analytics page name taken from the default title extra; when it is empty, onResume and
     * onPause skip the page start and end events.
     */
    private String pageName;
    /**
     * Main-thread handler; a touch-down on the web view removes all of its pending callbacks and
     * messages.
     */
    Handler handler;
    private ProtocolHandler protocolHandler;
    /**
     * Set by updateOpenresCode on page start when the page is on the tracker host; when non-empty,
     * doTelAction sends it with the openres group.
     */
    private String openresCode;

    /**
     * Start URL plus common parameters, built once in initData and loaded at the end of initUI.
     */
    StringBuilder loadBuilder;
    private SettingDialogReceiver receiver;
    private ProtocolData data; // Activity对应的协议中转对象
    private CallalinWebChromeClient callalinWebChromeClient; //mc协议处理类
    private boolean fromPush;
    private String loadURL;
    /**
     * Set from the use-default-URL extra or a configured URL; it hides the progress bar and is
     * copied into callalin protocol data.
     */
    boolean offLine; // 本地离线读取
    /**
     * Read from configuration under the load URL plus the chrome client's network mode suffix,
     * then passed to addWebJS.
     */
    private volatile boolean netFirst; // 外网优先
    volatile boolean showProgress; // 是否显示顶部加载进度条
    long progressDelay; // 延迟显示加载进度条
    boolean showTopPanel;
    CallalinWebView webView;
    ProgressBar progress;
    private TextView titleView;
    String titleContent;
    String shareId;
    /**
     * True from a load error until a page other than the error page finishes; while it is set,
     * doBack closes the activity instead of stepping back.
     */
    volatile boolean webViewReceivedError;
    /**
     * Lets onPageFinished hide the close button only after the very first page load.
     */
    boolean firstInPage = true;
    private SizeChangeLayout main;
    /**
     * Once doInitDisableCloseButton sets it, it never resets, and doBack stops revealing the close
     * button.
     */
    private boolean disableCloseButton;
    private boolean needPageTimeStatistics;
    /**
     * Zero until the first onResume with statistics on; onDestroy measures the stay from this
     * time.
     */
    private long pageStartTime;
    private String statisticsEventId;
    private String statisticsEventName;
    /**
     * Cleared only by updateTelAction; it decides whether doTelAction asks for confirmation and
     * shows a dialog.
     */
    private boolean showTelDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData fills loadURL and loadBuilder, which initUI loads, and the
        // orientation and tel checks below read loadURL.
        initData();
        initUI();
        initOrientation(loadURL);
        updateTelAction(loadURL);
    }

    /**
     * Maps the orientation query value to portrait, landscape or sensor; unknown values change
     * nothing. For example, a URL with mc-web-orientation=auto and orientation=portrait gets
     * sensor, because the newer key wins. With neither key, portrait is forced unless the intent
     * extra asked for landscape.
     */
    final void initOrientation(String url) {
        try {
            Uri uri = Uri.parse(url);
            String orientation = uri.getQueryParameter(ORIENTATION_NEW);
            if (CheckUtils.isEmpty(orientation)) {
                orientation = uri.getQueryParameter(ORIENTATION);
            }
            if (CheckUtils.isNotEmpty(orientation)) {
                if (ORIENTATION_VERTICAL.equals(orientation)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (ORIENTATION_HORIZONTAL.equals(orientation)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (ORIENTATION_AUTO.equals(orientation)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            } else if (!ORIENTATION_HORIZONTAL.equals(getIntent().getStringExtra(INTENT_ORIENTATION))) {
                // 默认竖向
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            }
        } catch (Exception e) {
            // Any exception while reading the URL is logged, and the orientation stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Only the exact value call turns the dialog off, and nothing turns it back on for this
     * activity.
     */
    final void updateTelAction(String url) {
        try {
            Uri uri = Uri.parse(url);
            String telAction = uri.getQueryParameter(TEL_ACTION_KEY);
            if ("call".equals(telAction)) {
                showTelDialog = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the path without its leading slash when the host is the tracker host, so a path
     * /abc123 gives abc123. Other hosts keep the previous code.
     */
    final void updateOpenresCode(Uri uri) {
        try {
            if ("click.tracker.example".equals(CheckUtils.getHost(uri.toString()))) {
                openresCode = uri.getPath().substring(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a call through CallPhoneManager, tagged with the page URL and title. With the
     * dialog enabled, the request needs confirmation and uses the openres group and code when one
     * was recorded; a dialog whose OK button opens the dialer with the number is also shown.
     * Otherwise the call is requested without confirmation under the fixed tel group.
     */
    private void doTelAction(final String tel, final String url
            , final String title) {

        CheckUtils.checkUrl(url);

        if (showTelDialog) {
            String openresGroup = CALL_PHONE_TEL_GROUP;
            // Without an openres code, the page URL serves as the code under the tel group.
            String openresCode = url;
            if (CheckUtils.isNotEmpty(this.openresCode)) {
                openresGroup = "openres";
                openresCode = this.openresCode;
            }
            PhoneCallRequest phoneCall = new PhoneCallRequest(tel, openresGroup, openresCode, title);
            phoneCall.setNeedConfirm(true);
            CallPhoneManager.getInstance().callPhone(phoneCall);

            String info = "拨打电话" + "：" + tel;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(info);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Not cancelable, so the dialog closes only through one of its two buttons.
            builder.setCancelable(false);
            builder.create().show();
        } else {
            PhoneCallRequest phoneCall = new PhoneCallRequest(tel, CALL_PHONE_TEL_GROUP, url, title);
            phoneCall.setNeedConfirm(false);
            CallPhoneManager.getInstance().callPhone(phoneCall);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();

        // onActivityResult runs before onResume, so any picker result has already been delivered
        // and the callback is dropped here.
        if (uploadFile != null) {
            uploadFile = null;
        }

        // statistics
        if (CheckUtils.isNotEmpty(pageName)) {
            Analytics.onPageStart(this, pageName);

        }

        // Set only once; later resumes keep the first value, so the reported duration covers the
        // whole stay, pauses included.
        if (needPageTimeStatistics && pageStartTime == 0) {
            pageStartTime = System.currentTimeMillis();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onPause() {
        super.onPause();
        // WebView.onPause exists only from Honeycomb on, hence the version check.
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
        // statistics
        if (CheckUtils.isNotEmpty(pageName)) {
            Analytics.onPageEnd(this, pageName);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initData.
        unregisterReceiver(receiver);

        // Reported only when statistics are on and both id and name are set; the duration is sent
        // raw and again as a bucketed event.
        if (needPageTimeStatistics && CheckUtils.isNotEmpty(statisticsEventId)
                && CheckUtils.isNotEmpty(statisticsEventName)) {
            long duration = System.currentTimeMillis() - pageStartTime;
            Analytics.onEventDuration(this, statisticsEventId, statisticsEventName, duration);
            onEventDuration(duration);
        }

        // Errors while tearing down the views are logged, so super.onDestroy still runs.
        try {
            main.removeAllViews();
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Buckets by whole seconds, truncated: 4999 ms is 4 s and lands under 5, 5000 ms lands in
     * 5-10, and 60000 ms lands over 60. The event id gets a -duration suffix, and the label is the
     * event name plus the bucket.
     */
    private void onEventDuration(long duration) {
        int time = (int) (duration / 1000);
        String key;
        if (time < 5) {
            key = statisticsEventName + "(小于5秒)";
        } else if (time < 10) {
            key = statisticsEventName + "(5-10秒)";
        } else if (time < 30) {
            key = statisticsEventName + "(10-30秒)";
        } else if (time < 60) {
            key = statisticsEventName + "(30-60秒)";
        } else {
            key = statisticsEventName + "(大于60秒)";
        }
        Analytics.onEvent(this, statisticsEventId + "-duration", key);
    }

    final boolean isCurrentOrientationLandscape() {
        int orientation = getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    final void dismissSmallBackBtn(){
        findViewById(ViewIds.html_small_back_btn).setVisibility(View.GONE);
    }
    /**
     * The click listener is set again on every call and uses the same doBack as the hardware back
     * key.
     */
    final void showSmallBackBtn(){
        findViewById(ViewIds.html_small_back_btn).setVisibility(View.VISIBLE);
        findViewById(ViewIds.html_small_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initUI() {
        // SizeChangeLayout reports height changes, which the listener below uses to notice
        // rotation.
        main = new SizeChangeLayout(this);
        main.addView(View.inflate(this, LayoutIds.core__html5_web_view2, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        main.setOnSizeChangeListener(new SizeChangeLayout.OnSizeChangeListener() {

            // Starts false, so the first change seen while in landscape hides the top panel and
            // shows the small back button.
            boolean lastStateLandscape;

            @Override
            public void onHeightChanged(final int w, final int h) {
                boolean currentStateLandscape = isCurrentOrientationLandscape();
                if (lastStateLandscape != currentStateLandscape) {
                    lastStateLandscape = currentStateLandscape;
                    // 当前是横向布局
                    if (currentStateLandscape) {
                        findViewById(ViewIds.top_panel).setVisibility(View.GONE);
                        showSmallBackBtn();
                    } else {
                        // Back in portrait, the top panel returns only if the intent asked for it.
                        if (showTopPanel) {
                            findViewById(ViewIds.top_panel).setVisibility(View.VISIBLE);
                        }
                        dismissSmallBackBtn();
                    }
                }
            }
        });
        setContentView(main);

        // 是否显示顶部栏
        showTopPanel = getIntent().getBooleanExtra(INTENT_SHOW_TOP_PANEL_NEW, true);
        // The extra defaults to true, so the panel shows unless the caller turns it off.
        if (showTopPanel) {
            findViewById(ViewIds.top_panel).setVisibility(View.VISIBLE);
        } else {
            findViewById(ViewIds.top_panel).setVisibility(View.GONE);
        }
        webView = (CallalinWebView) findViewById(ViewIds.web_view);
        // Depends on netFirst, which initData must already have set.
        webView.addWebJS(netFirst);
        titleView = (TextView) findViewById(ViewIds.top_title);

        // Must come before getCallalinWebChromeClient, which receives the progress bar.
        initProgressBar();

        // Shared protocol data for mc-web links; handleCallalinUri builds its own object for each
        // callalin URI instead.
        data = new ProtocolData();
        data.webView = webView;
        data.shareKey = shareId;
        data.shareName = SHARE_NAME;
        data.showTopPanel = showTopPanel;
        data.activity = this;
        data.params = new HashMap<String, String>();
        webView.setProtocolData(data);

        callalinWebChromeClient = getCallalinWebChromeClient(data);

        webView.setWebChromeClient(callalinWebChromeClient);
        // Downloads are not handled in-app; the URL goes to whatever app views it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        // 设置默认标题
        if (CheckUtils.isNotEmpty(titleContent)) {
            updateTitle(titleContent);
        }
        // A touch-down cancels everything queued on handler, so delayed work stops once the user
        // touches the page.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // 不拦截事件
                return false;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL is consumed here: protocol links are handled, and the rest are loaded
                // into this same view rather than left to the system.
                boolean handled = handleCallalinProtocol(view, url);
                if (handled)
                    return true;
                else {
                    view.loadUrl(url);
                    return true;
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page refreshes the openres code, share id and close-button setting from
                // its URL.
                updateOpenresCode(Uri.parse(url));
                updateShareIdFromUrl(url);
                doInitDisableCloseButton(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The flag is cleared only when a page other than the error page finishes loading.
                webViewReceivedError = true;
                view.loadUrl(LOCAL_ERROR_PAGE_URL);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (firstInPage) {
                    // 首次进入webView是不用显示浏览器关闭按钮的。
                    findViewById(ViewIds.btn_browser_close).setVisibility(View.INVISIBLE);
                    firstInPage = false;
                }
                if (!LOCAL_ERROR_PAGE_URL.equals(url)) {
                    webViewReceivedError = false;
                }
            }
        });
        // A landscape extra forces landscape and the small back button from the start;
        // initOrientation, run later, leaves this alone unless the URL names an orientation.
        if ("landscape".equals(getIntent().getStringExtra(INTENT_ORIENTATION))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            findViewById(ViewIds.top_panel).setVisibility(View.GONE);
            showSmallBackBtn();
        }

        findViewById(ViewIds.btn_browser_back).setOnClickListener(this);
        findViewById(ViewIds.btn_browser_close).setOnClickListener(this);
        findViewById(ViewIds.btn_browser_option).setOnClickListener(this);

        // Loading starts only after all clients and listeners are in place, so the first page's
        // callbacks are seen.
        webView.loadUrl(loadBuilder.toString());
    }

    /**
     * Returns false only for http and file URLs, which the caller then loads itself. Branches are
     * tried in order, so mc-web is matched before the wider mc- prefix. For example, mc-web-x goes
     * to ProtocolHandler, mc-app goes to UrlHandler, tel:123 goes to doTelAction, and sms:1 goes
     * to an ACTION_VIEW intent.
     */
    final boolean handleCallalinProtocol(WebView webView, String url) {
        boolean handled = true;
        Uri uri = Uri.parse(url);
        if (uri.getScheme().equals("callalin")) {
            String result = handleCallalinUri(uri);
            // Script returned by the chrome client runs in the page unless the activity is
            // closing.
            if (CheckUtils.isNotEmpty(result) && !isFinishing()) {
                webView.loadUrl("javascript:" + result);
            }
        }
        // 处理拨电话的事情
        else if (url.startsWith("tel")) {
            // The number is the part after the first colon, so tel:10086 gives 10086; the current
            // page's URL and title tag the call.
            doTelAction(url.split(":")[1], webView.getUrl(), webView.getTitle());
        } else if (url.startsWith("http") || url.startsWith("file:")) {
            handled = false;
        } else if (url.startsWith("mc-web")) {
            // The shared data object is reused; only its uri changes from link to link.
            data.uri = uri;
            handleCallalinProtocol(data);
        } else if (url.startsWith("mc-")) {
            tryStartActivity(url);
        } else {
            // Unknown schemes go to the system, and a failure such as no app to open them is
            // logged.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return handled;
    }

    /**
     * The application object must implement UrlHandlerProvider; with a null handler the link is
     * ignored.
     */
    private void tryStartActivity(String url) {
        UrlHandler urlHandler = ((UrlHandlerProvider) AppContext.getApplication()).getUrlHandler();
        if (urlHandler != null) {
            urlHandler.handleUrl(url);
        }
    }

    /**
     * Passes mc-web links to ProtocolHandler with an empty first argument.
     */
    private String handleCallalinProtocol(final ProtocolData data) {
        return protocolHandler.handle("", data);
    }

    private CallalinWebChromeClient getCallalinWebChromeClient(ProtocolData data) {
        return new CallalinWebChromeClient(data, progress) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                updateTitle(title);
            }

            // For Android 3.0+
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                HTML5WebView2.this.uploadFile = uploadMsg;
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                HTML5WebView2.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), HTML5WebView2.SELECT_PICTURE_REQUEST_CODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
                HTML5WebView2.this.uploadFile = uploadMsg;
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                HTML5WebView2.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), HTML5WebView2.SELECT_PICTURE_REQUEST_CODE);
            }

            // For Android > 4.1
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                HTML5WebView2.this.uploadFile = uploadMsg;
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                HTML5WebView2.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), HTML5WebView2.SELECT_PICTURE_REQUEST_CODE);
            }
        };
    }

    /**
     * Values from data.shareInfo win, and the current URL's placeChannel and shareData query
     * values fill in only what is empty. The dialog's share tab broadcasts an OPEN_SHARE_DIALOG
     * intent, and the share module is hidden when no share data was found.
     */
    private void showSettingPanel() {
        String placeChannel = null;
        String shareData = null;
        if (data.shareInfo != null) {
            placeChannel = data.shareInfo.getPlaceChannel();
            shareData = data.shareInfo.getShareData();
        }
        String webUrlPlaceChannel = getUrlParam(webView.getUrl(), "placeChannel");
        String webUrlShareData = CheckUtils.getParameter(webView.getUrl(), "shareData");
        if (!CheckUtils.isNotEmpty(placeChannel)) {
            placeChannel = webUrlPlaceChannel;
        }
        if (!CheckUtils.isNotEmpty(shareData)) {
            shareData = webUrlShareData;
        }

        BrowserSettingDialog.Builder builder = new BrowserSettingDialog.Builder(this);
        builder.setPackageName(getPackageName())
                .setShareId(shareId)
                .setPlaceChannel(placeChannel)
                .setShareData(shareData)
                .setEventHandler(new BrowserSettingDialog.DialogEventHandler() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onTabEventReported(String url) {
                        // This broadcast reads channel and data straight from the URL, not the
                        // merged values above.
                        if (CheckUtils.isNotEmpty(url)) {
                            Analytics.onEvent(HTML5WebView2.this, "share", "网页工具栏分享-" + shareId);

                            Intent intent = new Intent("cn.callalin.android.share.OPEN_SHARE_DIALOG");
                            intent.putExtra("share_id", shareId);
                            intent.putExtra("share_place_channel", getUrlParam(webView.getUrl(), "placeChannel"));
                            intent.putExtra("share_from_package", getPackageName());
                            intent.putExtra("share_data", CheckUtils.getParameter(webView.getUrl(), "shareData"));
                            sendBroadcast(intent);
                        }
                    }
                });

        Dialog settingDialog = builder.create();
        // Copied into a final local so the show listener can read it.
        final String finalShareData = shareData;
        settingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // 没有分享数据时隐藏分享模块
                View shareModule = ((Dialog) dialog).findViewById(ViewIds.share_module);
                if (shareModule != null) {
                    shareModule.setVisibility(CheckUtils.isNotEmpty(finalShareData) ? View.VISIBLE : View.GONE);
                }
            }
        });
        settingDialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.btn_browser_back) {
            doBack();

        } else if (id == ViewIds.btn_browser_close) {
            finish();
        } else if (id == ViewIds.btn_browser_option) {
            showSettingPanel();
        }
    }

    /**
     * Steps back when history allows and no error page is showing, revealing the close button
     * unless a configured host disabled it. Otherwise the activity finishes. If it was started
     * with an intent action and is the only activity in its task, the app's launch activity is
     * opened first.
     */
    private void doBack() {
        if (webView.canGoBack() && !webViewReceivedError) {
            if (findViewById(ViewIds.btn_browser_close).getVisibility() != View.VISIBLE && !disableCloseButton) { // 不是第一次进入，显示浏览器关闭按钮
                findViewById(ViewIds.btn_browser_close).setVisibility(View.VISIBLE);
            }
            webView.goBack();
        } else {
            if (fromPush) {
                // 来自push进入浏览器，关闭之后要回到主界面
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // The first entry is the current task, and its activity count tells whether
                // anything lies below this page.
                List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
                ActivityManager.RunningTaskInfo taskInfo = taskInfoList.get(0);
                LogUtils.info("info", "numActivitys: " + taskInfo.numActivities);
                if (taskInfo.numActivities <= 1) {
                    // run首页
                    Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
            finish();
        }
    }

    /**
     * Gives the query value, null when the key is absent, or an empty string when parsing throws.
     */
    private String getUrlParam(String url, String key) {
        String result = "";
        try {
            result = Uri.parse(url).getQueryParameter(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Overwrites shareId only when the URL has a non-empty shareKey, so a page without one keeps
     * the previous id.
     */
    final void updateShareIdFromUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String key = uri.getQueryParameter("shareKey");
            if (CheckUtils.isNotEmpty(key)) {
                shareId = key;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline pages hide the progress bar; offLine must already be set by initData.
     */
    private void initProgressBar() {
        progress = (ProgressBar) findViewById(ViewIds.webview_progress);
        if (offLine) {
            progress.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds fresh protocol data for a callalin URI, with the start URL as share key and the
     * offline flag. It returns any script the chrome client produces for the page.
     */
    private String handleCallalinUri(Uri uri) {
        ProtocolData data = new ProtocolData();
        data.webView = webView;
        data.shareKey = loadURL;
        data.shareName = SHARE_NAME;
        data.activity = this;
        data.uri = uri;
        data.params = new HashMap<String, String>();
        data.offline = offLine;

        return callalinWebChromeClient.handleProtocol(data);
    }

    /**
     * 更新title
     */
    final void updateTitle(String pageTitle) {
        // Empty titles are ignored, so the default or previous title stays.
        if (!CheckUtils.isEmpty(pageTitle))
            titleView.setText(pageTitle);
    }

    /**
     * Must run before initUI: it registers the share-dialog receiver, creates the protocol and
     * main-thread handlers, and reads every start option from the intent. fromPush is true
     * whenever the starting intent carries any action.
     */
    private void initData() {
        receiver = new SettingDialogReceiver();
        IntentFilter filter = new IntentFilter(ACTION_SHOW_SHARE_DIALOG);
        registerReceiver(receiver, filter);

        protocolHandler = new ProtocolHandler();
        handler = new Handler();

        titleContent = getIntent().getStringExtra(INTENT_DEFAULT_TITLE);
        pageName = titleContent;
        loadURL = getIntent().getStringExtra(INTENT_BASE_URL);
        // Offline when the caller asks for the default URL or the configuration lists this URL
        // under the share name.
        offLine = getIntent().getBooleanExtra(INTENT_USE_DEFAULT_URL, false)
                || CheckUtils.isConfiguredUrl(SHARE_NAME, loadURL, true);
        // 是否是外网优先的页面
        netFirst = CheckUtils.isConfiguredUrl(SHARE_NAME, loadURL + CallalinWebChromeClient.NETWORK_MODE_KEY_SUFFIX, true);
        showProgress = getIntent().getBooleanExtra(INTENT_SHOW_PROGRESS, false);
        fromPush = getIntent().getAction() != null;
        progressDelay = getIntent().getLongExtra(INTENT_PROGRESS_DELAY, 0);
        needPageTimeStatistics = getIntent().getBooleanExtra(INTENT_NEED_STATISTICS, false);
        statisticsEventId = getIntent().getStringExtra(INTENT_STATISTICS_ID);
        statisticsEventName = getIntent().getStringExtra(INTENT_STATISTICS_NAME);
        // Defaults to true and selects which flag appendCommonParams gets for joining the common
        // parameters.
        boolean useHash = getIntent().getBooleanExtra(INTENT_USE_HASH_TO_CONNECT_PARAMS, true);

        // 从URL中读取shareKey作为分享KEY
        updateShareIdFromUrl(loadURL);

        loadBuilder = new StringBuilder(loadURL);
        // file: URLs are loaded as they are, with no common parameters appended.
        if (!loadBuilder.toString().startsWith("file:")) {
            if (useHash) {
                UrlParamUtils.appendCommonParams(loadBuilder, "4.3", null, false, null);
            } else {
                UrlParamUtils.appendCommonParams(loadBuilder, "4.3", null, true, null);
            }
        }
    }

    /**
     * Reads a JSON array of host fragments from the disable_close_button config; a page whose host
     * contains any entry disables the close button. For example, the entry shop matches host
     * a.shop.test. Bad JSON or a URL without a host is caught and logged.
     */
    final void doInitDisableCloseButton(String url) {
        // Once disabled, later pages skip the check for the rest of the activity.
        if (!disableCloseButton) {
            try {
                Uri uri = Uri.parse(url);
                String switchJson = (String) AppContext.getConfigValue("disable_close_button");
                JSONArray array = new JSONArray(switchJson);
                for (int i = 0; i < array.length(); i++) {
                    String host = array.optString(i);
                    if (uri.getHost().contains(host)) {
                        disableCloseButton = true;
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void refreshWebView() {
        webView.reload();
    }

    @Override
    public String getStatName() {
        return pageName;
    }

    private ValueCallback<Uri> uploadFile;

    /**
     * Hands the picked image to the page, or null when the pick was cancelled or returned no
     * intent, so the file input is not left waiting. Without a stored callback, the result is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == SELECT_PICTURE_REQUEST_CODE) {
            if (null == uploadFile) return;
            if (resultCode != RESULT_OK || null == intent) {
                uploadFile.onReceiveValue(null);
            } else {
                uploadFile.onReceiveValue(intent.getData());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches the default handler; doBack decides between history and
        // closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Registered in initData and unregistered in onDestroy; each matching broadcast opens the
     * settings panel on this activity.
     */
    class SettingDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (HTML5WebView2.ACTION_SHOW_SHARE_DIALOG.equals(intent.getAction())) {
                // 请求弹出设置框
                showSettingPanel();
            }
        }
    }

    /**
     * Held weakly, so the activity does not keep the manager alive; getShareDataManager expects
     * setShareDataManager to have been called first.
     */
    private WeakReference<Object> shareDataManager;

    public Object getShareDataManager() {
        return shareDataManager.get();
    }

    public void setShareDataManager(Object shareDataManager) {
        this.shareDataManager = new WeakReference<Object>(shareDataManager);
    }

    private ShareIdProvider shareIdProvider;

    public void setShareIdProvider(ShareIdProvider shareIdProvider) {
        this.shareIdProvider = shareIdProvider;
    }

    public interface ShareIdProvider {
    }

}
