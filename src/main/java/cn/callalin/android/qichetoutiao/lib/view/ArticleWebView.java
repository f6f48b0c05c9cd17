package cn.callalin.android.qichetoutiao.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.qichetoutiao.lib.activity.NewsDetailsActivity;
import cn.callalin.android.qichetoutiao.lib.utils.SettingsStore;

/**
 * 文章正文：显示缓存在本地的文章页面。The page's script reaches the article page through the bridge
 * "toutiao" (showImages, loadImage); links in the text open in the in-app browser.
 */
public class ArticleWebView extends WebView {

    public ArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // The page is a file in the app's files dir and loads its script and pictures from files.
        getSettings().setAllowFileAccess(true);
        getSettings().setDefaultTextEncodingName("utf-8");
        // The page script calls this bridge by the name "toutiao", so both must match.
        addJavascriptInterface(new Bridge(), "toutiao");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both http and https links go to the in-app browser. Other URLs, such as file
                // ones, load here because false is returned.
                if (url.startsWith("http")) {
                    NewsDetailsActivity.openWebPage(getContext(), url);
                    return true;
                }
                return false;
            }

            // Runs after every load, so current night mode and text size override what the cached
            // page was built with.
            @Override
            public void onPageFinished(WebView view, String url) {
                // A page cached earlier keeps the settings of the day it was built.
                loadUrl("javascript:setNightMode(" + SettingsStore.isNightMode() + ");setTextSize("
                        + SettingsStore.getTextSize() + ")");
            }
        });
    }

    /**
     * Loads the article page from its file URL and lets the article page cache it. This happens at
     * once rather than when the page has finished, which a web view without a renderer never reports.
     */
    public void loadArticleHtml(String pageUrl) {
        loadUrl(pageUrl);
        // The article is cached only when this view lives in a NewsDetailsActivity.
        if (getContext() instanceof NewsDetailsActivity) {
            ((NewsDetailsActivity) getContext()).cacheArticle();
        }
    }

    public void showContent() {
        setVisibility(VISIBLE);
        requestLayout();
    }

    public void recycle() {
        // Loading is stopped and the bridge removed before destroy, so no script call arrives
        // during teardown.
        stopLoading();
        removeJavascriptInterface("toutiao");
        removeAllViews();
        destroy();
    }

    /**
     * Called by the page script on a tap on an image.
     */
    public class Bridge {
        @JavascriptInterface
        public void showImages(String images, String url) {
            ((NewsDetailsActivity) getContext()).showImages(images, url);
        }

        @JavascriptInterface
        public void loadImage(String url) {
            ((NewsDetailsActivity) getContext()).saveImage(url);
        }
    }
}
