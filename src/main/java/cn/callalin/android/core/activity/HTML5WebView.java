/*
 * Shows a web page in an activity that holds two stacked WebViews. The lower one loads the online
 * URL. The upper one shows a bundled offline page, and is removed when there is no such page or
 * offline mode is off. onCreate must run initData before initUI: initData reads the intent extras
 * and stored flags, creates the Handler and registers the receiver, and initUI builds the views
 * and listeners from those values. Pages then drive the activity through URIs routed by
 * handleCallalinUri and through methods exposed as JavaScript interfaces. Share results come back
 * as broadcasts, which call a JavaScript function in the lower page.
 */
package cn.callalin.android.core.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.ResourceIds;
import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.config.ConfigActivity;
import cn.callalin.android.core.protocol.client.CallalinWebChromeClient;
import cn.callalin.android.core.message_popup.PopupOptions;
import cn.callalin.android.core.utils.AppletInstaller;
import cn.callalin.android.core.utils.Analytics;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MediaScanner;
import cn.callalin.android.core.utils.UrlParamUtils;
import cn.callalin.android.core.ui.SizeChangeLayout;
import cn.callalin.android.core.ui.ZoomAnimation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此视图可以用来:<br/>
 * 1.直接加载在线的H5页面<br/>
 * 2.加载保存在本地的离线页面<br/>
 * 3.页面可通过协议切换在线/离线模式<br/>
 */

public class HTML5WebView extends ConfigActivity {
    public static final String ACTION_DO_SHARE_TYPE = "do_share_type";
    public static final String ACTION_DO_SHARE_PRELOADING = "cn.callalin.android.share.DO_SHARE_PRELOADING";
    public static final String ACTION_DO_SHARE_SINGLE_CHANNEL = "cn.callalin.android.share.DO_SHARE_SINGLE_CHANNEL";
    public static final String ACTION_OPEN_SHARE_DIALOG = "cn.callalin.android.share.OPEN_SHARE_DIALOG";
    public static final String ACTION_OPEN_SHARE_DIALOG_FOR_WEB_VIEW = "";
    /**分享页数据管理*/
    private WeakReference<Object> shareDataManager;

    /**
     * Query keys read from the load URL. The newer orientation key is checked first, and the older
     * one only when the newer is missing or empty.
     */
    private static final String ORIENTATION_NEW = "mc-web-orientation";
    private static final String ORIENTATION = "orientation";
    /**
     * A value of "call" for this query key turns off the confirmation dialog in doTelAction.
     */
    private static final String TEL_ACTION_KEY = "mc-web-tel";

    /**
     * Used as the role of a phone call request whenever no openres code has been captured.
     */
    private static final String CALLPHONE_TEL_GROUP = "45cd9c4c-c62d-400a-a12b-364a0f25f59d";

    /**
     * Values matched by initOrientation and by the INTENT_ORIENTATION extra. Any other value
     * leaves the requested orientation unchanged.
     */
    public static final String ORIENTATION_HORIZONTAL = "landscape";
    public static final String ORIENTATION_VERTICAL = "portrait";
    public static final String ORIENTATION_AUTO = "auto";

    /**
     * Intent extra keys read in initData and initUI. The base URL extra must be present, because
     * initData wraps it in a StringBuilder.
     */
    public static final String INTENT_BASE_URL = "baseURL";
    public static final String INTENT_DEFAULT_URL = "defaultURL";
    public static final String INTENT_DEFAULT_TITLE = "defaultTitle";
    /**
     * When true, this forces offline mode whatever flag is stored for the URL.
     */
    public static final String INTENT_USE_DEFAULT_URL = "useDefaultURL";
    @Deprecated
    public static final String INTENT_SHOW_TOP_PANEL = "showTopPanel";
    public static final String INTENT_SHOW_TOP_PANEL_NEW = "showTopPanelNew";
    public static final String INTENT_SHOW_TOOL_BAR = "showToolBar";
    public static final String INTENT_SHOW_PROGRESS = "showProgress";// 是否显示让用户等待的进度条
    public static final String INTENT_CHANGE_TITLE = "change_title"; // 是否允许改变标题，默认为不允许，true允许改变标题
    public static final String INTENT_PROGRESS_DELAY = "ProgressDelay";// 加载延迟
    public static final String INTENT_NEED_STATISTICS = "needStatistics";// 是否需要统计页面停留时间
    public static final String INTENT_STATISTICS_ID = "statisticsId";// 统计事件的ID，
    public static final String INTENT_STATISTICS_NAME = "statisticsName";// 统计事件的名称（String）
    /**
     * Maximum number of title characters shown before truncation. initData falls back to 8.
     */
    public static final String INTENT_TITLE_MAX_LENGTH = "titleMaxLength";
    /**
     * Defaults to true. initData uses it to pick the flag that UrlParamUtils.appendParams gets
     * when it adds parameters to non-file URLs.
     */
    public static final String INTENT_USE_HASH_TO_CONNECT_PARAMS = "useHashConnectParams";

    /**
     * When true, initToolBar makes the separate refresh button visible.
     */
    public static final String INTENT_SHOW_REFRESH_BUTTON = "showRefreshBtn";
    public static final String INTENT_ORIENTATION = "showOrientation";

    public static final String EXTRA_SHARE_TYPE = "extra_html_share_type";
    public static final String EXTRA_SHARE_CHANNEL = "extra_html_share_channel";

    /**
     * 启动分享页-父包名称<br/>
     * 
     */
    public static final String INTENT_SHARE_FROM_PACKAGE = "share_from_package";
    /**
     * 启动分享页-分享ID<br/>
     * 
     */
    public static final String INTENT_SHARE_ID = "share_id";
    /**
     * 启动分享页-分享数据<br/>
     * 
     */
    public static final String INTENT_SHARE_DATA = "share_data";

    /**
     * Broadcast actions that initData registers the share receiver for. Each of the last four
     * calls the page's onCallalinShare with its own state string.
     */
    public static final String INTENT_SHARE_PLACE_CHANNEL = "share_place_channel";

    public static final String INTENT_SHARE_SUCCESS = "intent_html_share_success";

    public static final String INTENT_SHARE_ERROR = "intent_html_share_error";

    public static final String INTENT_SHARE_CANCEL = "intent_html_share_cancel";

    public static final String INTENT_SHARE_CHANNEL = "intent_html_share_channel";

    @Deprecated
    public static final String ACTION_GOTO_SHARE = "action_callalin_share";

    /** 保存在本地的sp名称 */
    private static final String SHARE_NAME = "html5_share";
    /**
     * Request code matched in onActivityResult before the chosen file is handed to uploadFile.
     */
    static final int SELECT_PICTURE_REQUEST_CODE = 2014;

    /**
     * Set once in initData from the show-progress extra.
     */
    volatile boolean showProgress;
    long timeOut;
    // 当前展示的底层的web;
    WebView bottomWeb;
    /**
     * The front WebView. It survives initUI only when a default URL exists and offline mode is on.
     */
    WebView upWeb;
    private FrameLayout webViewContainer;
    private TextView titleView;
    ProgressBar progress;

    // 标题内容
    String titleContent;

    // 是否需要统计页面停留时间
    private boolean needPageTimeStatistics;

    private String statisticsEventId;
    private String statisticsEventName;

    /**
     * Registered at the end of initData and unregistered first thing in onDestroy.
     */
    private HtmlShareReceiver receiver;
    PopupWindow mPopupWindowMenu;
    LinearLayout toolBar;

    boolean showRefreshButton;

    /**
     * A file chooser callback. While it is non-null, onResume skips its reload once and clears it,
     * so returning from the picker does not reload the page.
     */
    ValueCallback<Uri> uploadFile;
    long progressDelay;
    volatile boolean needLoop;
    // 开始动画
    volatile boolean startedAnimation;
    // true表示当前为离线。false为在线状态
    boolean offLine;
    // 是否网络优先
    private volatile boolean netFirst;
    /**
     * Only ever set to true, by doInitDisableCloseButton. Once set, doBack no longer reveals the
     * close button.
     */
    private boolean disableCloseButton;
    boolean showTopPanel;
    private int titleMaxLength;
    private long pageStartTime;
    /**
     * When true, doBack finishes the activity instead of going back in history.
     */
    volatile boolean bottomReceiveError;
    private boolean showToolBar;
    /**
     * Created in initData with room for one stream and released in onDestroy.
     */
    SoundPool soundPool;
    int captureSoundId;
    Handler handler;
    /**
     * Set by updateOpenresCode. When non-empty, doTelAction uses it in place of the event tag.
     */
    private String openresCode;

    /**
     * 是否更改标题<br/>
     * 默认所有页面都不允许改变标题。
     * 
     */
    boolean changeTitle;

    private String defaultURL;
    // 需要加载的原始URL
    private String loadURL;
    /**
     * loadURL with parameters appended for non-file URLs. onResume reloads it every time unless
     * denyAutoReload is set.
     */
    StringBuilder loadBuilder;

    // 用于统计的页面名称
    private String pageName;

    /**
     * Updated from the shareKey query parameter. It keeps its old value when the parameter is
     * absent.
     */
    String shareId;
    boolean denyAutoReload;
    /**
     * Starts true, and updateTelAction can only switch it off.
     */
    private boolean showTelDialog = true;

    /**
     * The order matters: initData fills loadURL, offLine, handler and the receiver that initUI and
     * the two URL parsers read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initUI();
        initOrientation(loadURL);
        updateTelAction(loadURL);
    }

    /**
     * Example: a URL ending in "?mc-web-orientation=landscape" requests landscape, and "auto"
     * hands the choice to the sensor. Parse errors are printed and ignored.
     */
    final void initOrientation(String url) {
        try {
            Uri uri = Uri.parse(url);
            // 先找新的协议头
            String orientation = uri.getQueryParameter(ORIENTATION_NEW);
            if (CheckUtils.isEmpty(orientation)) {
                // 找不到新的，找老的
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
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-way switch: a later URL without the key does not turn the dialog back on.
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
     * Example: for a URI with the matching host and path "/abc", the code becomes "abc". A null
     * path throws, and the exception is caught.
     */
    final void updateOpenresCode(Uri uri) {
        try {
            String host = CheckUtils.getHost(uri.toString());
            if ("click.example".equals(host)) {
                openresCode = uri.getPath().substring(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the dialog enabled, the request is built with needConfirm set and passed to
     * CallPhoneManager, and an alert dialog is also shown whose buttons receive the number and
     * tag. The role is "openres" plus the captured code when one exists, otherwise the group
     * constant plus the tag. With the dialog disabled, the request always uses the group constant
     * and tag, with no confirmation.
     */
    final void doTelAction(String tel, String tag, String title) {
        CheckUtils.checkPhone(tag);
        if (showTelDialog) {
            String role;
            String code;
            if (CheckUtils.isNotEmpty(this.openresCode)) {
                role = "openres";
                code = this.openresCode;
            } else {
                role = CALLPHONE_TEL_GROUP;
                code = tag;
            }
            PhoneCallRequest request = new PhoneCallRequest(tel, role, code, title);
            request.setNeedConfirm(true);
            CallPhoneManager.getInstance().callPhone(request);

            String msg = "拨打电话：" + tel;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(msg);
            builder.setPositiveButton("确定", new CallConfirmListener(this, tel, tag));
            builder.setNegativeButton("取消", new CallCancelListener(this, tel, tag));
            builder.setCancelable(false);
            builder.create().show();
        } else {
            PhoneCallRequest request = new PhoneCallRequest(tel, CALLPHONE_TEL_GROUP, tag, title);
            request.setNeedConfirm(false);
            CallPhoneManager.getInstance().callPhone(request);
        }
    }

    /**
     * Reloads the parameterised URL into the lower view on every resume, unless reloads are denied
     * or the resume follows a file pick.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bottomWeb.onResume();
        LogUtils.debug("info", "onresume: " + denyAutoReload);
        if (uploadFile != null) {
            uploadFile = null;
        } else if (bottomWeb != null) {
            if (loadBuilder != null && !denyAutoReload) {
                bottomWeb.loadUrl(loadBuilder.toString());
            }
        }
        if (CheckUtils.isNotEmpty(pageName)) {
            Analytics.onPageStart(HTML5WebView.this, pageName);
        }
        // Only the first resume is recorded, so the duration in onDestroy spans the activity's
        // whole life, not just the last visible stretch.
        if (needPageTimeStatistics && pageStartTime == 0) {
            // We simply record the first time stamp
            pageStartTime = System.currentTimeMillis();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onPause() {
        super.onPause();
        // WebView.onPause is called only on API level 11 and above.
        if (bottomWeb != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            bottomWeb.onPause();
        }
        if (CheckUtils.isNotEmpty(pageName)) {
            Analytics.onPageEnd(HTML5WebView.this, pageName);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver before teardown so no share result reaches a WebView that is
        // being destroyed.
        unregisterReceiver(receiver);
        // The duration is reported only when both the event id and the event name were supplied.
        if (needPageTimeStatistics) {
            if (CheckUtils.isNotEmpty(statisticsEventId) && CheckUtils.isNotEmpty(statisticsEventName)) {

                long pageEndTime = System.currentTimeMillis();
                long duration = pageEndTime - pageStartTime;
                Analytics.onEventDuration(HTML5WebView.this, statisticsEventId, statisticsEventName, duration);
                onEventDuration(duration);
            }
        }
        // Each view is detached from the container before destroy. Any exception here is caught,
        // so soundPool.release and super.onDestroy still run.
        try {
            webViewContainer.removeView(bottomWeb);
            bottomWeb.removeAllViews();
            bottomWeb.destroy();
            webViewContainer.removeView(upWeb);
            upWeb.removeAllViews();
            upWeb.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        soundPool.release();

        super.onDestroy();
    }

    /**
     * Converts the duration to whole seconds and appends a bucket label. Example: 12,500 ms gives
     * 12 s, which falls in "(10-30秒)", sent under the event id plus "-duration".
     */
    private void onEventDuration(long duration) {
        StringBuilder builder = new StringBuilder();
        builder.append(statisticsEventName);
        int second = (int) (duration / 1000);
        if (second < 5) {
            builder.append("(小于5秒)");
        } else if (second < 10) {
            builder.append("(5-10秒)");
        } else if (second < 30) {
            builder.append("(10-30秒)");
        } else if (second < 60) {
            builder.append("(30-60秒)");
        } else {
            builder.append("(大于60秒)");
        }
        Analytics.onEvent(HTML5WebView.this, statisticsEventId + "-duration", builder.toString());
    }

    private void addWebJS(WebView webView) {
        webView.addJavascriptInterface(this, "callalin");
        webView.addJavascriptInterface(this, "mcwebcore");
    }

    /**
     * 判断当前HTML5WebView是否处于横屏模式
     * 
     * @return 当前如果是横屏就返回true、否则返回false
     */
    final boolean isCurrentOrientationLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Hides the small back button again. showSmallBackBtn is the counterpart that reveals it.
     */
    final void dismissSmallBackBtn() {
        findViewById(ResourceIds.ViewIds.html_small_back_btn).setVisibility(View.GONE);
    }

    /**
     * Attaches a new close listener on every call, so repeated calls replace the listener instead
     * of stacking them.
     */
    final void showSmallBackBtn() {
        findViewById(ResourceIds.ViewIds.html_small_back_btn).setVisibility(View.VISIBLE);
        findViewById(ResourceIds.ViewIds.html_small_back_btn).setOnClickListener(new CloseClickListener(this));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initUI() {
        SizeChangeLayout rootLayout = new SizeChangeLayout(this);
        rootLayout.addView(View.inflate(HTML5WebView.this, ResourceIds.LayoutIds.core__html5_web_view, null),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        rootLayout.setOnSizeChangeListener(new SizeChangeListener(this));
        setContentView(rootLayout);

        // The top panel is shown unless the newer extra is explicitly false. The deprecated key is
        // not read here.
        showTopPanel = getIntent().getBooleanExtra(INTENT_SHOW_TOP_PANEL_NEW, true);
        if (showTopPanel) {
            findViewById(ResourceIds.ViewIds.top_panel).setVisibility(View.VISIBLE);
        } else {
            findViewById(ResourceIds.ViewIds.top_panel).setVisibility(View.GONE);
        }

        // 存放两个WebView的容器
        webViewContainer = (FrameLayout) findViewById(ResourceIds.ViewIds.web_main);
        // 背面显示区域
        bottomWeb = (WebView) findViewById(ResourceIds.ViewIds.web_view_bottom);
        // 正面显示区域，用于展示离线页面
        upWeb = (WebView) findViewById(ResourceIds.ViewIds.web_view_up);

        // Both views get the JavaScript interfaces before any URL is loaded, so the first page can
        // already call them.
        addWebJS(upWeb);
        addWebJS(bottomWeb);

        // 显示title的textView
        titleView = (TextView) findViewById(ResourceIds.ViewIds.top_title);
        toolBar = (LinearLayout) findViewById(ResourceIds.ViewIds.html_tool_bar);

        // The stored network-first flag from initData is applied to the lower view's setup.
        CheckUtils.setupWebView(bottomWeb, netFirst);

        initProgressBar();

        final UpChromeClient chromeClient = new UpChromeClient(this);

        upWeb.setWebChromeClient(chromeClient);

        showToolBar = getIntent().getBooleanExtra(INTENT_SHOW_TOOL_BAR, false);
        showRefreshButton = getIntent().getBooleanExtra(INTENT_SHOW_REFRESH_BUTTON, false);

        // The options carry this activity, the load URL and the preference name into the lower
        // chrome client.
        PopupOptions options = new PopupOptions();
        options.activity = this;
        options.appName = loadURL;
        options.appKey = SHARE_NAME;

        bottomWeb.setWebChromeClient(new BottomChromeClient(this, options, null, progress, null, findViewById(ResourceIds.ViewIds.html_refresh_btn)));

        bottomWeb.setDownloadListener(new BottomDownloadListener(this));
        upWeb.getSettings().setJavaScriptEnabled(true);
        upWeb.setVerticalScrollbarOverlay(true);
        upWeb.setWebViewClient(new UpWebViewClient(this));
        upWeb.setDownloadListener(new UpDownloadListener(this));
        if (CheckUtils.isNotEmpty(titleContent)) {
            updateTitle(titleContent);
        }

        bottomWeb.setOnTouchListener(new BottomTouchListener(this));
        bottomWeb.setWebViewClient(new BottomWebViewClient(this));

        // The front view is kept only when a default URL exists and offline mode is on. Otherwise
        // it is detached and destroyed, and the lower view is shown.
        if (CheckUtils.isNotEmpty(defaultURL) && offLine) {
            upWeb.loadUrl(defaultURL);

        } else {
            // 先检查默认URL，没有则只使用bottomWeb
            bottomWeb.setVisibility(View.VISIBLE);
            webViewContainer.removeView(upWeb);
            upWeb.destroy();
        }

        // A landscape orientation extra hides the refresh button, the toolbar and the top panel,
        // and shows the small back button in their place.
        String orientation = getIntent().getStringExtra(INTENT_ORIENTATION);
        // 如果指定的方向是横向
        if (ORIENTATION_HORIZONTAL.equals(orientation)) {
            // 设置为横方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            findViewById(ResourceIds.ViewIds.html_refresh_btn).setVisibility(View.GONE);
            findViewById(ResourceIds.ViewIds.html_tool_bar).setVisibility(View.GONE);
            findViewById(ResourceIds.ViewIds.top_panel).setVisibility(View.GONE);
            showSmallBackBtn();
        }
        // 工具条
        initToolBar();

        initPopupWindowMenu();

        findViewById(ResourceIds.ViewIds.btn_browser_back).setOnClickListener(new BackButtonListener(this));

        findViewById(ResourceIds.ViewIds.btn_browser_close).setOnClickListener(new CloseButtonListener(this));
        findViewById(ResourceIds.ViewIds.btn_browser_option).setOnClickListener(new OptionButtonListener(this));
    }

    /**
     * 处理返回：能回退则回退，否则关闭页面
     * */
    final void doBack() {
        if (!bottomWeb.canGoBack() || bottomReceiveError) {
            finish();
        } else {
            if (findViewById(ResourceIds.ViewIds.btn_browser_close).getVisibility() != View.VISIBLE && !disableCloseButton) {
                findViewById(ResourceIds.ViewIds.btn_browser_close).setVisibility(View.VISIBLE);
            }
            bottomWeb.goBack();
        }
    }

    /**
     * 初始化弹出菜单
     */
    private void initPopupWindowMenu() {

        // 取得菜单布局View
        View layout = LayoutInflater.from(this).inflate(ResourceIds.LayoutIds.core__view_browser_option_window, null);

        // 将布局加载到菜单窗口
        mPopupWindowMenu = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches can dismiss the popup.
        mPopupWindowMenu.setBackgroundDrawable(new ColorDrawable());
        mPopupWindowMenu.setOutsideTouchable(true);
        mPopupWindowMenu.setFocusable(true);

        // 设置监听器
        layout.findViewById(ResourceIds.ViewIds.btn_share).setOnClickListener(new ShareMenuListener(this));
        layout.findViewById(ResourceIds.ViewIds.btn_copy).setOnClickListener(new CopyMenuListener(this));
        layout.findViewById(ResourceIds.ViewIds.btn_refresh).setOnClickListener(new RefreshMenuListener(this));
    }

    /**
     * Returns "" only when parsing throws. A missing parameter gives the null that
     * getQueryParameter returns.
     */
    final String getUrlParam(String url, String param) {
        String value = "";
        try {
            Uri uri = Uri.parse(url);
            value = uri.getQueryParameter(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 从URL中获取分享的ID
     * 
     * @param url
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
     * Exposed to page scripts so a page can decide between online and offline content.
     */
    @JavascriptInterface
    public boolean isOnline() {
        return CheckUtils.isOnline();
    }

    /**
     * Returns the same version string that initData appends to the load URL.
     */
    @JavascriptInterface
    public String getVersion() {
        return "4.3";
    }

    /**
     * The progress bar is visible only in online mode.
     */
    private void initProgressBar() {

        progress = (ProgressBar) findViewById(ResourceIds.ViewIds.webview_progress);
        if (offLine) {
            progress.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes a page-issued URI by its authority and path. The return value is the "callback"
     * parameter with "$context" replaced by a JSON payload, for the caller to run in the page. It
     * is "" when there is no callback.
     */
    final String handleCallalinUri(Uri uri) {
        String ret = "";
        String path = uri.getPath();
        String callback = uri.getQueryParameter("callback");

        // A host-info query for the version returns the callback filled with {"value": <inner JSON
        // as a string>}. Without a callback, or on a JSON error, it returns "1.0".
        if ("/hostinfo".equals(path)) {
            try {
                String name = uri.getQueryParameter("name");
                if ("callalin.version".equals(name)) {
                    if (CheckUtils.isNotEmpty(callback)) {
                        JSONObject value = new JSONObject();
                        value.put("callalin.version", 4.0);

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("value", value.toString());

                        ret = callback.replace("$context", jsonObject.toString());
                        return ret;
                    } else {
                        return "1.0";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "1.0";
            }
        }

        // Every other path gets a default payload of {"value":"''"}. Branches below can override
        // it; the install branch clears it.
        if (CheckUtils.isNotEmpty(callback)) {
            JSONObject value = new JSONObject();
            try {
                value.put("value", "''");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ret = callback.replace("$context", value.toString());
        }

        // The storage authority is tested first, so a storage URI never reaches the path checks
        // below. "/set" saves the key and value pair under a fixed preference name.
        if ("approot.storage".equals(uri.getAuthority())) {

            if ("/set".equals(path)) {
                CheckUtils.saveString("callalin_storage_share_name",
                        uri.getQueryParameter("key"),
                        uri.getQueryParameter("value"));
            }

        } else if ("/applet/install".equals(uri.getPath())) {
            AppletInstaller.install(uri, null, null);
            ret = "";
        } else if ("/show".equals(path)) {
            // Parses the toolbar flag and timeout from the query, then posts the delayed show onto
            // the handler.
            boolean toolbar = Boolean.parseBoolean(uri
                    .getQueryParameter("toolbar"));
            long timeout = Long.parseLong(uri
                    .getQueryParameter("timeout"));
            show(toolbar, timeout, ret);
        } else if ("/open".equals(path)) {
            String openUrl = uri.getQueryParameter("url");
            String target = uri.getQueryParameter("target");
            boolean toolbar = Boolean.parseBoolean(uri
                    .getQueryParameter("toolbar"));

            // 在新页面中打开
            if (target != null && "_blank".equals(target)) {
                String title = uri.getQueryParameter("title");
                String close = uri.getQueryParameter("close");
                // 存在时直接使用离线页面
                String offlinePage = uri.getQueryParameter("offline");
                String url = "file:///android_asset/data/" + offlinePage;
                Intent openIntent = new Intent(HTML5WebView.this, HTML5WebView.class);
                openIntent.putExtra(HTML5WebView.INTENT_BASE_URL, openUrl);
                openIntent.putExtra(HTML5WebView.INTENT_DEFAULT_TITLE, title);
                openIntent.putExtra(HTML5WebView.INTENT_SHOW_TOOL_BAR, toolbar);
                openIntent.putExtra(HTML5WebView.INTENT_SHOW_PROGRESS, true);
                boolean local = checkAssetsFileExists("data/" + offlinePage);
                if (local) {
                    openIntent.putExtra(HTML5WebView.INTENT_DEFAULT_URL, url);
                }
                startActivity(openIntent);
                if ("self".equals(close)) {
                    finish();
                }
            } else {
                // 默认本界面打开
                if (toolbar) {
                    toolBar.setVisibility(View.GONE);
                } else {
                    toolBar.setVisibility(View.GONE);
                }
                // Any other target loads the URL into the lower view of this activity.
                bottomWeb.loadUrl(openUrl);
            }
        } else if ("/close".equals(path)) {
            finish();
        } else if ("/destory".equals(path)) {
            // 销毁activity
            finish();
        } else if ("/setting".equals(path)) {
            // 更换标题
            titleContent = uri.getQueryParameter("webview.title");
            if (CheckUtils.isNotEmpty(titleContent)) {
                updateTitle(titleContent);
            }
        } else if ("/changemode".equals(path)) {
            // 切换在线/离线模式
            String mode = uri.getQueryParameter("mode");
            // Only "online" and "offline" change the flag. Any other mode still saves the current
            // value again.
            if ("online".equals(mode)) {
                if (offLine) {
                    offLine = false;
                }
            } else if ("offline".equals(mode)) {
                if (!offLine) {
                    offLine = true;
                }
            }

            // The flag is saved under the load URL, and initData reads it back the next time this
            // URL is opened.
            CheckUtils.saveBoolean(SHARE_NAME, loadURL, offLine);
        } else if ("/networkmode".equals(path)) {
            String mode = uri.getQueryParameter("mode");
            boolean network = "networkfirst".equals(mode);
            // Saved under the load URL plus a suffix, and read into netFirst on the next creation.
            CheckUtils.saveBoolean(SHARE_NAME, loadURL + CallalinWebChromeClient.NETWORK_MODE_KEY_SUFFIX, network);

        } else if ("/toolbar".equals(path)) {
            // UI work from these branches is posted to the handler instead of being done inline.
            handler.post(new ToolbarRunnable(this, uri));
        } else if ("/callphone".equals(path)) {
            String title = uri.getQueryParameter("title");
            String tag = uri.getQueryParameter("event");
            List<String> labels = uri.getQueryParameters("label");
            List<String> phones = uri.getQueryParameters("phone");
            handler.post(new CallPhoneRunnable(this, title, tag, labels, phones));
        } else if ("/alert".equals(path)) {
            String content = uri.getQueryParameter("message");
            String title = uri.getQueryParameter("title");
            handler.post(new AlertRunnable(this, content, title));
        } else if ("/toast".equals(path)) {
            String toast = uri.getQueryParameter("message");
            // No toast is shown while the activity is finishing.
            if (!isFinishing()) {
                CheckUtils.showToast(toast);
            }
        } else if ("/dialog".equals(path)) {
            String content = uri.getQueryParameter("message");
            String action = uri.getQueryParameter("action");
            String cancel = uri.getQueryParameter("cancel");
            String title = uri.getQueryParameter("title");
            handler.post(new DialogRunnable(this, title, content, action, cancel));
        } else if ("/dialphone".equals(path)) {
            String tag = uri.getQueryParameter("event");
            String phone = uri.getQueryParameter("phone");
            // The dial-phone path only logs the phone number and event.
            LogUtils.info("info", phone + "----" + tag);
        }
        return ret;
    }

    // 检查资产文件是否存在
    private boolean checkAssetsFileExists(String fileName) {
        boolean result = false;
        AssetManager assets = getAssets();
        try {
            InputStream inputStream = assets.open(fileName);
            if (inputStream != null)
                result = true;
            inputStream.close();
        } catch (Exception e) {
        }
        return result;
    }



    /**
     * A dialog that cannot be dismissed by back or outside touch. Its only button is handled by
     * AlertOkListener.
     */
    final void showMyDialog(String content, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(content);
        builder.setTitle(title);
        builder.setIcon(android.R.drawable.ic_dialog_alert);

        builder.setPositiveButton("确定", new AlertOkListener(this));
        builder.setCancelable(false);
        builder.create().show();
    }

    // 显示带点击操作的dialog
    final void showMyDialog(String title, String text, String action, String cancel) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setMessage(text);
        alert.setTitle(title);

        alert.setPositiveButton("确定", new DialogActionListener(this, action));
        alert.setNegativeButton("取消", new DialogCancelListener(this, cancel));

        AlertDialog dialog = alert.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Truncates titles longer than the limit. Example: with a limit of 8, a 10-character title
     * becomes its first 7 characters plus "...". A title of exactly 8 characters is shown
     * unchanged.
     */
    final void updateTitle(String title) {
        if (!CheckUtils.isEmpty(title)) {
            // 如果字数超过了最大限制，则截取字符串，加上省略号
            String realTitle = title.length() > titleMaxLength ? (title.substring(0, titleMaxLength - 1) + "...") : title;
            titleView.setText(realTitle);
        }
    }

    /**
     * Pairs labels with phones by index. The labels list sets the count, so phones needs at least
     * as many entries. When there are no labels, a toast is shown instead of the dialog.
     */
    final void showCallPhone(String title, String tag, List<String> labels, List<String> phones) {
        List<LabelPhonePair<String, String>> list = new ArrayList<LabelPhonePair<String, String>>();
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            String phone = phones.get(i);
            LabelPhonePair<String, String> pair = new LabelPhonePair<String, String>(label, phone);
            list.add(pair);
        }
        if (CheckUtils.isListEmpty(list)) {
            Toast.makeText(HTML5WebView.this, "当前电话为空！", Toast.LENGTH_SHORT).show();
        } else {
            final Dialog dialog = new Dialog(HTML5WebView.this, ResourceIds.StyleIds.core__dialog);
            View dialogView = View.inflate(HTML5WebView.this, ResourceIds.LayoutIds.core__call_phone_dialog, null);
            dialog.setContentView(dialogView);

            LinearLayout main = (LinearLayout) dialogView.findViewById(ResourceIds.ViewIds.call_phone_main);
            for (LabelPhonePair<String, String> pair : list) {

                View button = View.inflate(HTML5WebView.this, ResourceIds.LayoutIds.core__green_button, null);

                TextView label = (TextView) button.findViewById(ResourceIds.ViewIds.daijia_dialog_driver);
                TextView phone = (TextView) button.findViewById(ResourceIds.ViewIds.daijia_dialog_tv);
                label.setText(pair.label);
                phone.setText(pair.phone);

                // Each row's listener gets the dialog so that it can dismiss it after a choice.
                button.setOnClickListener(new CallItemClickListener(this, dialog));
                main.addView(button);
            }

            // The cancel button is built in code: 240×40 dp with a 20 dp top margin. Its text size
            // is given in pixels converted from 20 dp.
            Button button = new Button(this);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(CheckUtils.dp(240), CheckUtils.dp(40));
            p.topMargin = CheckUtils.dp(20);
            button.setLayoutParams(p);
            button.setBackgroundResource(ResourceIds.DrawableIds.core__white_btn);
            button.setTextColor(0xFF8E8E8E);
            button.setText("取消");
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, CheckUtils.dp(20));
            button.setOnClickListener(new CallCancelButtonListener(this, dialog));
            main.addView(button);
            dialog.show();
        }
    }

    /**
     * Reads every intent extra and stored flag that initUI and the lifecycle methods depend on,
     * builds loadBuilder and registers the share receiver.
     */
    private void initData() {
        // 准备声音
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        captureSoundId = soundPool.load(this, ResourceIds.BoolIds.capture, 1);

        handler = new Handler();

        // 获取标题
        titleContent = getIntent().getStringExtra(INTENT_DEFAULT_TITLE);
        // Defaults to 8 when the extra is absent.
        titleMaxLength = getIntent().getIntExtra(INTENT_TITLE_MAX_LENGTH, 8);
        pageName = titleContent;

        // 获取需要加载的URL
        loadURL = getIntent().getStringExtra(INTENT_BASE_URL);
        // 默认URL
        defaultURL = getIntent().getStringExtra(INTENT_DEFAULT_URL);
        // 是否在一启动就使用离线
        offLine = getIntent().getBooleanExtra(INTENT_USE_DEFAULT_URL, false) || CheckUtils.getBoolean(SHARE_NAME, loadURL, true);

        // 是否网络优先
        netFirst = CheckUtils.getBoolean(SHARE_NAME, loadURL + CallalinWebChromeClient.NETWORK_MODE_KEY_SUFFIX, true);

        // 是否显示进度条
        showProgress = getIntent().getBooleanExtra(INTENT_SHOW_PROGRESS, false);

        // 是否允许改变标题，默认禁止
        changeTitle = getIntent().getBooleanExtra(INTENT_CHANGE_TITLE, false);

        progressDelay = getIntent().getLongExtra(INTENT_PROGRESS_DELAY, 0);

        needPageTimeStatistics = getIntent().getBooleanExtra(INTENT_NEED_STATISTICS, false);
        statisticsEventId = getIntent().getStringExtra(INTENT_STATISTICS_ID);
        statisticsEventName = getIntent().getStringExtra(INTENT_STATISTICS_NAME);

        // 是否使用hash连接参数
        boolean useHashConnectParams = getIntent().getBooleanExtra(INTENT_USE_HASH_TO_CONNECT_PARAMS, true);

        updateShareIdFromUrl(loadURL);

        loadBuilder = new StringBuilder(loadURL);

        // File URLs are loaded exactly as given. Other URLs get the version and tracking
        // parameters.
        if (!(loadBuilder.toString().startsWith("file:"))) {
            if (useHashConnectParams) {
                UrlParamUtils.appendParams(loadBuilder, "4.3", null, false, null);
            } else {
                UrlParamUtils.appendParams(loadBuilder, "4.3", null, true, null);
            }
        }

        receiver = new HtmlShareReceiver();
        IntentFilter filter = new IntentFilter(HtmlShareReceiver.ACTION_CALLALIN_SHARE);
        // Priority 1000 lets this receiver get ordered broadcasts before lower-priority receivers,
        // so it can abort them.
        filter.setPriority(1000);
        filter.addAction(INTENT_SHARE_SUCCESS);
        filter.addAction(INTENT_SHARE_ERROR);
        filter.addAction(INTENT_SHARE_CANCEL);
        filter.addAction(INTENT_SHARE_CHANNEL);
        registerReceiver(receiver, filter);
    }

    /**
     * Reads a JSON array of host fragments and matches by substring. Example: the host
     * "m.shop.example.com" matches the entry "shop.example". Once set, later calls skip the check.
     * Missing config, bad JSON or a null host are caught and leave the flag unchanged.
     */
    final void doInitDisableCloseButton(String url) {
        if (!disableCloseButton) {
            try {
                Uri uri = Uri.parse(url);
                String switchJson = (String) AppContext.getValue("disable_close_button");

                JSONArray array = new JSONArray(switchJson);
                for (int i = 0; i < array.length(); i++) {
                    String host = array.optString(i);
                    if (uri.getHost().contains(host)) {
                        disableCloseButton = true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Posts the delayed show task with the toolbar flag and timeout onto the handler.
     */
    private void show(boolean toolbar, long timeout, String ret) {
        handler.post(new DelayedShowTask(this, toolbar, timeout));
    }

    /**
     * Zooms the container around its centre. SlideProgressListener is told the animation's
     * progress.
     */
    final void showBottomWebView() {
        ZoomAnimation anim = new ZoomAnimation(webViewContainer.getWidth() / 2, webViewContainer.getHeight() / 2, true);
        anim.setProgressListener(new SlideProgressListener(this));

        webViewContainer.startAnimation(anim);
    }

    /**
     * 初始化工具条
     */
    private void initToolBar() {

        if (getIntent().getBooleanExtra(INTENT_SHOW_TOOL_BAR, false)) {
            toolBar.setVisibility(View.GONE);
        } else {
            toolBar.setVisibility(View.GONE);
        }

        // The separate refresh button follows its extra, defaulting to hidden.
        if (getIntent().getBooleanExtra(INTENT_SHOW_REFRESH_BUTTON, false)) {
            findViewById(ResourceIds.ViewIds.html_refresh_btn).setVisibility(View.VISIBLE);
        } else {
            findViewById(ResourceIds.ViewIds.html_refresh_btn).setVisibility(View.GONE);
        }
        // 可点击区域的响应事件
        findViewById(ResourceIds.ViewIds.btn_left).setOnClickListener(new BackClickListener(this));

        findViewById(ResourceIds.ViewIds.btn_right).setOnClickListener(new ForwardClickListener(this));

        findViewById(ResourceIds.ViewIds.btn_refresh).setOnClickListener(new RefreshClickListener(this));

        findViewById(ResourceIds.ViewIds.btn_close).setOnClickListener(new FinishClickListener(this));

        findViewById(ResourceIds.ViewIds.btn_share).setOnClickListener(new ShareClickListener(this));
        findViewById(ResourceIds.ViewIds.html_refresh_btn).setOnClickListener(new HtmlRefreshListener(this));
    }

    /**
     * 获得状态栏的高度
     * 
     * @return
     */
    private int getStateBarHeight() {
        return Resources.getSystem().getDimensionPixelSize(
                Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
    }

    /***
     * 过滤掉状态栏的截屏
     * 
     * @param file
     */
    final void takeScreenShot(File file) {
        try {
            View decorView = getWindow().getDecorView();

            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache();
            DisplayMetrics metrics = DisplayUtils.getDisplayMetrics();
            Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache(), 0, getStateBarHeight(), metrics.widthPixels, metrics.heightPixels - getStateBarHeight());

            // The drawing cache is released as soon as the bitmap has been copied out of it.
            decorView.destroyDrawingCache();// 释放缓存

            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);// 把位图输出到指定的文件中
            fos.flush();
            fos.close();

            // 立即更新相册
            MediaScanner.scanFiles(this, new String[] {
                    file.getAbsolutePath()
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Covers the window with an opaque white full-screen view, then posts the share task. The task
     * gets the overlay, the window manager and a one-element array that serves as a mutable flag
     * shared with it.
     */
    private void doShareScreen(final String fileName, final String platform) {
        LogUtils.info("JohnDoe", "doCaptureShare...");

        final boolean[] show = new boolean[1];
        final View view = new View(this);
        view.setBackgroundColor(Color.WHITE);
        final WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams l = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING, PixelFormat.TRANSLUCENT);
        manager.addView(view, l);
        handler.post(new ShareScreenRunnable(this, show, view, manager, fileName, platform));
    }

    /**
     * 根据不同的显示webview刷新不同的
     *
     */
    final void refreshWebView() {
        WebView webView;
        if (bottomWeb.getVisibility() == View.VISIBLE) {
            webView = bottomWeb;
        } else {
            webView = upWeb;
        }
        Boolean isStop = (Boolean) findViewById(ResourceIds.ViewIds.btn_refresh).getTag();
        if (isStop != null && isStop) {
            webView.stopLoading();
        } else {
            webView.reload();
        }
    }

    /* 统计工具 */
    @Override
    public String getStatName() {
        return pageName;
    }

    /**
     * A cancelled or empty result passes null, so the page's file chooser callback still
     * completes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_PICTURE_REQUEST_CODE && uploadFile != null) {
            Uri result = resultCode == RESULT_OK && data != null ? data.getData() : null;
            uploadFile.onReceiveValue(result);
        }
    }

    /**
     * Back is always consumed here and handled by doBack. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    /**
     * Each argument goes through JSONObject.quote, so quotes in it cannot break the script, and a
     * null becomes "null". Example: success, "", "sms", "link" builds
     * javascript:onCallalinShare("success","","sms","link").
     */
    final void callWebviewAfterShareAction(String state, String msg, String channel, String type) {
        StringBuilder b = new StringBuilder("javascript:onCallalinShare(");
        // 参数作为JS字符串转义后拼接
        b.append(JSONObject.quote(String.valueOf(state))).append(",");
        b.append(JSONObject.quote(String.valueOf(msg))).append(",");
        b.append(JSONObject.quote(String.valueOf(channel))).append(",");
        b.append(JSONObject.quote(String.valueOf(type))).append(")");

        String callback = b.toString();
        bottomWeb.loadUrl(callback);
    }

    /**
     * Lets a caller stop onResume from reloading the page, for example while it is returning from
     * a share screen.
     */
    public void setDenyAutoReload(boolean denyAutoReload) {
        this.denyAutoReload = denyAutoReload;
    }

    /**
     * 获取分享数据管理器
     * @return 分享数据管理器
     */
    public Object getShareDataManager() {
        return shareDataManager.get();
    }

    /**
     * 设置分享数据管理器
     * @param manager 分享数据管理器
     */
    public void setShareDataManager(Object manager) {
        shareDataManager = new WeakReference<Object>(manager);
    }

    /**
     * The share-protocol action aborts the ordered broadcast and starts the screen capture share.
     * The other actions report success, error, cancel or channel to the page; cancel and channel
     * pass an empty type.
     */
    private class HtmlShareReceiver extends BroadcastReceiver {

        public static final String ACTION_CALLALIN_SHARE = "share_protocol_action";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("share_protocol_action".endsWith(intent.getAction())) {
                abortBroadcast();
                String makeShareImg = intent.getStringExtra("share_protocol_message");
                String platform = intent.getStringExtra("share_protocol_type");
                doShareScreen(makeShareImg, platform);
            } else if (INTENT_SHARE_SUCCESS.equals(action)) {
                String type = intent.getStringExtra(EXTRA_SHARE_TYPE);
                String channel = intent.getStringExtra(EXTRA_SHARE_CHANNEL);
                callWebviewAfterShareAction("success", "", channel, type);
            } else if (INTENT_SHARE_ERROR.equals(action)) {
                String type = intent.getStringExtra(EXTRA_SHARE_TYPE);
                String channel = intent.getStringExtra(EXTRA_SHARE_CHANNEL);
                callWebviewAfterShareAction("error", "", channel, type);
            } else if (INTENT_SHARE_CANCEL.equals(action)) {
                String channel = intent.getStringExtra(EXTRA_SHARE_CHANNEL);
                callWebviewAfterShareAction("cancel", "", channel, "");
            } else if (INTENT_SHARE_CHANNEL.equals(action)) {
                String channel = intent.getStringExtra(EXTRA_SHARE_CHANNEL);
                callWebviewAfterShareAction("channel", "", channel, "");
            }
        }
    }

    /**
     * A plain label and phone pair used only to build the call dialog rows.
     */
    private static class LabelPhonePair<LEFT, RIGHT> {

        public LabelPhonePair(LEFT l, RIGHT r) {
            label = l;
            phone = r;
        }

        public LEFT label;
        public RIGHT phone;
    }
}
