package cn.callalin.android.qichetoutiao.lib.activity;

import android.content.Context;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.utils.Analytics;
import cn.callalin.android.qichetoutiao.lib.R;

/**
 * 头条页面的基类：可选的标题栏，setContentView 之后依次调用 initData、initViews，销毁时调用 releaseResources。
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /** 标题栏的返回按钮，没有标题栏时为 null */
    protected View titleLeftButton;
    /**
     * Null when there is no title bar, so setTitleText may only be used on pages that show one.
     */
    private TextView titleView;
    private boolean showTitleBar = true;

    /**
     * Called before setContentView; the title bar is shown by default.
     */
    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    /**
     * No window title, the content resized above the keyboard, which stays hidden at start.
     */
    protected void initWindow(boolean showTitleBar) {
        // A window feature must be requested before any content is set, so initWindow has to run
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setShowTitleBar(showTitleBar);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Puts the layout below the title bar when there is one, then runs initData and initViews, in
     * that order: initViews may use what initData read.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Read only here, so changing showTitleBar after this call has no effect on the layout.
        if (showTitleBar) {
            super.setContentView(R.layout.toutiao__activity_base);
            // The page layout is inflated into the base layout's content container, below the
            // title bar.
            getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.view_content));
            titleView = (TextView) findViewById(R.id.tv_title);
            titleLeftButton = findViewById(R.id.btn_left);
            // The activity's own onClick handles the back button. A subclass that overrides
            // onClick must call super to keep it working.
            titleLeftButton.setOnClickListener(this);
        } else {
            super.setContentView(layoutResID);
        }
        initData();
        initViews();
    }

    public abstract void initData();

    public abstract void initViews();

    /** 统计用的页面名称 */
    public abstract String getStatName();

    /** 释放页面占用的资源，在 onDestroy 中调用 */
    public void releaseResources() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and end are matched by name, so getStatName must return the same value in
        // onResume and onPause.
        Analytics.onPageStart(this, getStatName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd(this, getStatName());
    }

    @Override
    protected void onDestroy() {
        // Runs before the superclass teardown.
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the title's back button finishes the page; every other click is left to subclasses.
        if (v == titleLeftButton) {
            finish();
        }
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // An implicit request, which the system may ignore.
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be attached to a window. A detached view has no token, and nothing is
        // hidden.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public int getScreenWidth(Context context) {
        // Width and height are in pixels for the current orientation, read from the given context.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The reading brightness the settings panel starts from while none is stored: the system's
     * screen brightness (0-255).
     */
    protected int getDefaultProgress() {
        // 125 is used when the system value cannot be read.
        return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    /**
     * The banners the host app stored for the list pages, null while there is none.
     */
    public String loadVerticalBanner(Context context) {
        // Both banners come from the "toutiao_banner" preferences, under the keys "vertical" and
        // "horizontal".
        return context.getSharedPreferences("toutiao_banner", Context.MODE_PRIVATE).getString("vertical", null);
    }

    public String loadHorizontalBanner(Context context) {
        return context.getSharedPreferences("toutiao_banner", Context.MODE_PRIVATE).getString("horizontal", null);
    }
}
