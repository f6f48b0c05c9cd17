/*
 * Shows one news article: initData works out the article id from the intent, and initViews binds
 * the views, then starts loading the ad, the article, the related list and the comments. The
 * package-private fields and final methods are used by helper listener, callback and task objects,
 * each of which is given this activity. Rendering work goes through AppContext.post rather than
 * running inline. initViews reads articleId, so initData must run before it. A broadcast receiver
 * refreshes comments and saves single images, and releaseResources undoes the setup, records read
 * time and clears session cookies.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.callalin.android.comment.CommentConfig;
import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UrlParamUtils;
import cn.callalin.android.qichetoutiao.lib.CommentConfigFactory;
import cn.callalin.android.qichetoutiao.lib.QCConst;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.ArticleLoader;
import cn.callalin.android.qichetoutiao.lib.api.ArticleStatistics;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.MediaInfoEntity;
import cn.callalin.android.qichetoutiao.lib.utils.EventUtils;
import cn.callalin.android.qichetoutiao.lib.utils.SettingsStore;
import cn.callalin.android.qichetoutiao.lib.view.ArticleWebView;
import cn.callalin.android.qichetoutiao.lib.view.NewsDetailsToolBar;
import cn.callalin.android.qichetoutiao.lib.widget.CommentViewInArticleDetails;
import cn.callalin.android.qichetoutiao.lib.widget.CommonShareView;
import cn.callalin.android.qichetoutiao.lib.widget.ListItemRenderer;
import cn.callalin.android.qichetoutiao.lib.widget.MyScrollView;
import cn.callalin.android.qichetoutiao.lib.widget.ReplyItemRenderer;
import cn.callalin.android.qichetoutiao.lib.widget.SettingView;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.share.ShareManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDetailsActivity extends BaseActivity {
    /**
     * Defaults to 0; initData overrides it first with the parsed "articleId" string extra and then
     * with the data URI's article_id, so the URI wins when present.
     */
    long articleId;
    /**
     * Read from the "qc_extra_comment_count" extra in initData, defaulting to 0; openArticle
     * passes it on to the next page under the same key.
     */
    int commentCount;
    /**
     * Set in initData; releaseResources subtracts it from the current time to get the read
     * duration.
     */
    private long startTime;
    private long duration;
    /**
     * Null until the article has loaded; onClick shows a toast instead of acting while it is null,
     * and showArticle, cacheArticle, saveImage, loadMediaInfo and replaceErrorImages dereference
     * it without a check.
     */
    ArticleEntity article;
    /**
     * Created in initData; it loads the article and media info, splits and downloads images,
     * decides whether to cache, and records read time.
     */
    ArticleStatistics statistics;

    private NewsDetailsReceiver receiver;

    /**
     * updateMediaView only posts its render task when this is non-null.
     */
    MediaInfoEntity mediaInfo;
    /**
     * Set to true in this class when a comment is sent; while it stays true, onClick refuses
     * another send and shows a toast.
     */
    boolean isSubmitting;
    /**
     * While null, updateRelatedNightMode does nothing; its LinearLayout children are recoloured as
     * article rows and any other child as a divider.
     */
    LinearLayout relatedLayout;

    SettingView settingView;
    MyScrollView scrollView;
    TextView titleView;
    TextView sourceView;
    TextView timeView;
    Button sourceButton;

    private TextView commentCountView;
    private CommentViewInArticleDetails commentView;
    private ArticleWebView webView;
    private View rootView;
    View inputView;
    NewsDetailsToolBar toolBar;
    private CommonShareView shareView;
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    private Button reloadButton;
    View maskView;
    private ImageButton sendButton;
    EditText commentEditText;
    private LinearLayout webContainer;
    View inputBackground;
    View topAdView;
    TextView adDescView;
    ImageView adCloseView;

    StringBuilder pageHtml = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initComment runs before setContentView, so the comment manager already holds its config
        // and its item and reply renderer classes when the layout is inflated.
        super.onCreate(savedInstanceState);
        initWindow(false);
        initComment();
        setContentView(R.layout.toutiao__activity_news_details);
    }

    @Override
    public void initData() {
        // Screen size is stored in shared static fields on QCConst, where other code can read it.
        QCConst.screenWidth = getScreenWidth(this);
        QCConst.screenHeight = getScreenHeight(this);
        startTime = System.currentTimeMillis();
        // For example, a long extra of 100 plus a non-empty "articleId" string gives the parsed
        // string's value, and a data URI then replaces both with whatever its article_id parses
        // to.
        articleId = getIntent().getLongExtra("qc_extra_article_id", 0L);
        String aid = getIntent().getStringExtra("articleId");
        if(CheckUtils.isNotEmpty(aid)) {
            articleId = EventUtils.parseArticleId(aid);
        }

        commentCount = getIntent().getIntExtra("qc_extra_comment_count", 0);
        Uri data = getIntent().getData();
        if (data != null) {
            articleId = CheckUtils.parseLong(data.getQueryParameter("article_id"));
        }
        LogUtils.info("DevLog", "article-id = " + articleId);
        statistics = new ArticleStatistics();
        // 注册广播接收类
        receiver = new NewsDetailsReceiver();
        // The same three action strings are compared in NewsDetailsReceiver.onReceive, so a
        // changed action must be changed in both places. The receiver is unregistered in
        // releaseResources().
        IntentFilter filter = new IntentFilter("cn.callalin.android.qichetoutiao.download_one_image");
        // These two comment actions are handled the same way by the receiver: both refresh the
        // comment list.
        filter.addAction("cn.mucnag.android.comment.action.REFRESH_COMMENT");
        filter.addAction("cn.mucnag.android.comment.action.REFRESH_REMARK");
        registerReceiver(receiver, filter);
    }

    /**
     *   广播接收类
     *   收到图片地址时更新页面图片，收到评论刷新广播时刷新评论
     */
    class NewsDetailsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Image broadcasts carry the image URL in the "__toutiao_extra_url__" extra; an empty
            // or missing URL is ignored, otherwise saveImage downloads it into the article's pages
            // folder.
            if ("cn.callalin.android.qichetoutiao.download_one_image".equals(action)) {
                String url = intent.getStringExtra("__toutiao_extra_url__");
                if(CheckUtils.isNotEmpty(url)){
                    saveImage(url);
                }
            }
            else if("cn.mucnag.android.comment.action.REFRESH_COMMENT".equals(action)){
                // Both comment actions reload the embedded comment list from its source.
                commentView.refresh();
            }
            else if("cn.mucnag.android.comment.action.REFRESH_REMARK".equals(action)){
                commentView.refresh();
            }
        }
    }

    @Override
    public void initViews() {
        scrollView = (MyScrollView) findViewById(R.id.news_details_scrollview);

        titleView = (TextView) findViewById(R.id.news_details_title);
        sourceView = (TextView) findViewById(R.id.news_details_source);
        timeView = (TextView) findViewById(R.id.news_details_time);

        commentCountView = (TextView) findViewById(R.id.news_details_text_comment);
        reloadButton = (Button) findViewById(R.id.news_details_btn_reload);

        webContainer = (LinearLayout) findViewById(R.id.web_father);
        inputBackground = findViewById(R.id.input_view_background);
        toolBar = (NewsDetailsToolBar) findViewById(R.id.news_details_tool_bar);
        toolBar.setOnClickListener(this);
        rootView = findViewById(R.id.root);

        topAdView = findViewById(R.id.news_details_top_ad);
        adDescView = (TextView) findViewById(R.id.news_details_ad_desc);
        adCloseView = (ImageView) findViewById(R.id.news_details_ad_close);

        settingView = (SettingView) findViewById(R.id.news_setting_view);
        inputView = findViewById(R.id.news_details_input_view);
        sendButton = (ImageButton) findViewById(R.id.news_details_btn_send_comment);
        commentEditText = (EditText) findViewById(R.id.news_details_et_comment_content);
        sourceButton = (Button) findViewById(R.id.new_details_btn_open_source);
        maskView = findViewById(R.id.mask);

        // The focus listener, the mask, the send, reload and source buttons, and the tool bar all
        // route clicks into this activity, mostly through onClick.
        commentEditText.setOnFocusChangeListener(new CommentFocusChangeListener(this));
        maskView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        sourceButton.setOnClickListener(this);
        // MyScrollView reports scrolling to ScrollOutListener, which gets this activity to act on.
        scrollView.setGListener(new ScrollOutListener(this));
        shareView = (CommonShareView) findViewById(R.id.news_details_share_view);
        // The "detail" key is the same share key that onClick passes to ShareManager.share.
        shareView.setShareKey("detail");
        // articleId must already be set by initData here, or the tool bar would look up the like
        // state for id 0.
        toolBar.setArticleId(articleId);
        toolBar.refreshLikeState();

        loadAd(73);

        // The web view is found before loadArticle starts, because loadHtml, showWebContent and
        // callJavascript silently skip their work while webView is null.
        initAnimation();
        initWebView();
        initCommentView();

        loadArticle(articleId);
    }

    private void showRelatedText(String text, final String url){
        // Both the link text and its URL must be non-empty, otherwise no related link is shown.
        if(CheckUtils.isEmpty(text) || CheckUtils.isEmpty(url))
            return;

        AppContext.post(new OpenLinkTask(this, text, url));
    }

    private void loadAd(int adId) {
        // Builds options for the given ad id and hands rendering and the result to AdLoadCallback
        // together with the target AdView.
        AdOptions options = new AdOptions.Builder(adId).build();
        AdView adView = (AdView) findViewById(R.id.news_details_ad_view);
        AdManager.getInstance().loadAd(adView, options, new AdLoadCallback(this, adView));
    }

    /**
     *   初始化动画
     */
    protected void initAnimation() {
        // Slides a view up from one full height below its position to its place in 300 ms;
        // setFillBefore keeps the start offset applied before the animation begins.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(300);
        showAnimation.setFillBefore(true);

        // Slides a view down from its place to one full height below in 300 ms;
        // AnimationEndListener receives the end of this slide.
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        hideAnimation.setDuration(300);
        hideAnimation.setAnimationListener(new AnimationEndListener(this));
    }

    @Override
    public void releaseResources() {
        // 解除广播接收类
        unregisterReceiver(receiver);
        // The receiver is unregistered before the field is cleared, so the activity holds no
        // reference to it after release.
        receiver = null;

        if (webView != null) {
            // After recycle the field is nulled, which turns the guarded web view methods into
            // no-ops.
            webView.recycle();
            webView = null;
        }

        // Read time is measured from startTime, which is set in initData. For example, 45,000 ms
        // gives 45 seconds.
        duration = System.currentTimeMillis() - startTime;
        statistics.recordReadTime(articleId, 1, duration);

        // Whole seconds decide the bucket: 29,999 ms gives 29, which counts as under 30; 60,999 ms
        // gives 60, which falls in 30 to 60; 61,000 ms gives 61, which counts as over 60.
        int time = (int) (duration / 1000);
        if (time < 30) {
            EventUtils.onEvent("详情页面查看文章小于30秒");
        } else if (time > 60) {
            EventUtils.onEvent("详情页面查看文章大于60秒");
        } else {
            EventUtils.onEvent("详情页面查看文章30-60秒之间");
        }
        // 清理Cookies
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
    }

    /**
     *   将夜间模式设置到各个组件上
     */
    final void updateNightMode() {
        // Reads the stored mode once and pushes it to the related list, the comments, every themed
        // view, and the share, setting and tool bar panels.
        boolean nightMode = SettingsStore.isNightMode();
        updateRelatedNightMode(nightMode);
        // The comment view gets the new mode and is refreshed, so already rendered items are
        // redrawn in the new colours.
        commentView.setNightMode(nightMode, 0);
        commentView.refresh();

        if (nightMode) {
            rootView.setBackgroundResource(R.color.toutiao__background_main_night);
            inputBackground.setBackgroundResource(R.drawable.toutiao__bg_item_list_night);
            scrollView.setBackgroundResource(R.color.toutiao__background_main_night);
            titleView.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
            findViewById(R.id.news_details_time_line).setBackgroundColor(
                    getResources().getColor(R.color.toutiao__color_common_line_night));
            timeView.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_505050));
            sourceView.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_505050));
            commentEditText.setTextColor(getResources().getColor(R.color.toutiao__news_list_title_text_color_night));
            sourceButton.setBackgroundResource(R.drawable.toutiao__btn_open_source_night);
            sourceButton.setTextColor(getResources().getColor(R.color.toutiao__other_text_color_night));
            commentCountView.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
            setLeftDrawable(commentCountView, R.drawable.toutiao__bg_title_bar_night);

            findViewById(R.id.news_details_split0).setBackgroundResource(R.drawable.toutiao__split_view_night);
            findViewById(R.id.news_details_split1).setBackgroundResource(R.drawable.toutiao__split_view_night);
            findViewById(R.id.news_details_split2).setBackgroundResource(R.drawable.toutiao__split_view_night);

            findViewById(R.id.news_details_loading).setBackgroundColor(
                    getResources().getColor(R.color.toutiao__item_list_color_night_default));
            findViewById(R.id.news_details_no_net).setBackgroundColor(
                    getResources().getColor(R.color.toutiao__item_list_color_night_default));
            ((TextView) findViewById(R.id.news_details_text_article_related)).setTextColor(getResources().getColor(
                    R.color.toutiao__text_color_night_707070));
            findViewById(R.id.shadow).setBackgroundColor(getResources().getColor(R.color.toutiao__color_common_line_night));
            findViewById(R.id.news_details_media).setBackgroundResource(R.drawable.toutiao__bg_details_media_night);
            ((TextView) findViewById(R.id.news_details_media_name)).setTextColor(getResources().getColor(
                    R.color.toutiao__text_color_night_707070));
            ((TextView) findViewById(R.id.news_details_media_desc)).setTextColor(getResources().getColor(
                    R.color.toutiao__text_color_night_505050));
        } else {
            rootView.setBackgroundResource(R.color.toutiao__background_main_day);
            inputBackground.setBackgroundResource(R.drawable.toutiao__bg_item_list_day);
            scrollView.setBackgroundResource(R.color.toutiao__background_main_day);
            titleView.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
            commentEditText.setTextColor(getResources().getColor(R.color.toutiao__news_list_title_text_color_day));
            findViewById(R.id.news_details_time_line).setBackgroundColor(
                    getResources().getColor(R.color.toutiao__color_common_line_day));
            timeView.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_676767));
            sourceView.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_676767));
            sourceButton.setBackgroundResource(R.drawable.toutiao__btn_open_source_day);
            sourceButton.setTextColor(getResources().getColor(R.color.toutiao__other_text_color_day));
            commentCountView.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
            setLeftDrawable(commentCountView, R.drawable.toutiao__bg_title_bar);

            findViewById(R.id.news_details_split0).setBackgroundResource(R.drawable.toutiao__split_view_day);
            findViewById(R.id.news_details_split1).setBackgroundResource(R.drawable.toutiao__split_view_day);
            findViewById(R.id.news_details_split2).setBackgroundResource(R.drawable.toutiao__split_view_day);

            findViewById(R.id.news_details_loading).setBackgroundColor(
                    getResources().getColor(R.color.toutiao__item_list_color_day_default));
            findViewById(R.id.news_details_no_net).setBackgroundColor(
                    getResources().getColor(R.color.toutiao__item_list_color_day_default));
            ((TextView) findViewById(R.id.news_details_text_article_related)).setTextColor(getResources().getColor(
                    R.color.toutiao__text_color_day_252525));
            findViewById(R.id.shadow).setBackgroundColor(getResources().getColor(R.color.toutiao__color_common_line_day));
            findViewById(R.id.news_details_media).setBackgroundResource(R.drawable.toutiao__bg_details_media);
            ((TextView) findViewById(R.id.news_details_media_name)).setTextColor(getResources().getColor(
                    R.color.toutiao__text_color_day_252525));
            ((TextView) findViewById(R.id.news_details_media_desc)).setTextColor(getResources().getColor(
                    R.color.toutiao__text_color_day_676767));
        }

        shareView.setNightMode(nightMode);
        settingView.setNightMode(nightMode);
        toolBar.setNightMode(nightMode);

        // Car series text is rendered again only once an article has loaded; its header colour is
        // updated either way just below.
        if (article != null) {
            showCarSerials(article.getCarSerials());
        }
        updateCarSerialsNightMode(nightMode);
    }

    /**
     * 初始化评论
     */
    private void initComment() {
        // 获得默认配置
        CommentConfig config = CommentConfigFactory.createConfig(getApplicationContext());
        try {
            CommentManager.getInstance().setConfig(config);
            CommentManager.getInstance().setItemViewClass(ListItemRenderer.class);
            CommentManager.getInstance().setReplyViewClass(ReplyItemRenderer.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载评论
     */
    private void initCommentView() {
        commentView = (CommentViewInArticleDetails) findViewById(R.id.news_details_comment);
        // The comment list starts in the stored day or night mode; updateNightMode changes it
        // later.
        commentView.setNightMode(SettingsStore.isNightMode(), 0);
        commentView.setButtonAllOnClickListener(new CommentButtonClickListener(this));
        commentView.setOnItemViewClickListener(new CommentItemClickListener(this));
        // The article id is passed as a decimal string, for example 123 becomes "123".
        commentView.loadComments(articleId + "");
    }

    /**
     * 打开查看更多评论界面
     */
    final void openCommentActivity() {
        Intent intent = new Intent(this, CommentActivity.class);
        // CommentActivity receives the id under the same extra key that this activity reads in
        // initData.
        intent.putExtra("qc_extra_article_id", articleId);
        startActivity(intent);
        overridePendingTransition(R.anim.toutiao__slide_in_right, R.anim.toutiao__non_anim);
    }

    private void initWebView() {
        webView = (ArticleWebView) findViewById(R.id.news_details_web);
    }

    public void cacheArticle() {
        // The delayed task runs 300 ms later whatever happens next; images are only downloaded
        // when statistics reports that the article should be cached.
        AppContext.postDelayed(new DelayedCacheArticleTask(this), 300L);

        if (statistics.shouldCache()) {
            // Images are stored under "pages/" plus the id, the same folder that saveImage writes
            // single images to.
            String filePath = "pages/" + articleId;
            downloadImages(article.getImages(), filePath);
        }
    }

    /**
     * 在文字左侧显示图片，用图片的最小宽高作为显示范围
     */
    public void setLeftDrawable(TextView textView, int id) {
        // setCompoundDrawables only draws drawables whose bounds are already set, so the bounds
        // are sized to the drawable's minimum width and height first.
        Drawable drawable = AppContext.getContext().getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    final void onLoadFinished() {
        // Only hides the loading view; that work is posted through AppContext.
        hideLoading();
    }

    private void loadAdInfo(){
        AppContext.post(new LoadAdInfoTask(this));
    }

    private void hideLoading(){
        AppContext.post(new HideLoadingTask(this));
    }

    final void showNoNet(){
        // The no-network view appears 200 ms after the call, through a posted task.
        AppContext.postDelayed(new ShowNoNetTask(this), 200L);
    }

    /**
     *   请求文章数据，点击重新加载时会再次请求
     */
    private void loadArticle(long articleId) {
        // Also called by the reload button: the ad info, the article and the related list are all
        // requested again on each call.
        loadAdInfo();

        statistics.loadArticle(articleId, new ArticleLoadCallback(this));
        // loadRelatedArticles reads the articleId field, not this parameter; every shown caller
        // passes the field, so the two agree.
        loadRelatedArticles();
    }

    private void loadRelatedArticles(){
        (new ArticleLoader()).loadRelatedArticles(articleId, new RelatedListCallback(this));
    }

    /**
     *   设置显示车系文本
     */
    private void showCarSerials(String carSerials) {
        // Null or empty car series text leaves the section untouched.
        if(CheckUtils.isEmpty(carSerials))
            return;

        AppContext.post(new CarSerialsRenderTask(this, carSerials));
    }


    /**
     * Opens the URL in HTML5WebView2 with a progress bar and tool bar shown, and with title
     * changes, the refresh button and both top panels turned off.
     */
    public static void openWebPage(Context context, String url) {
        Intent i = new Intent(context, HTML5WebView2.class);
        i.putExtra("change_title", false);
        i.putExtra("showProgress", true);
        i.putExtra("showToolBar", true);
        i.putExtra("showRefreshBtn", false);
        i.putExtra("showTopPanel", false);
        i.putExtra(HTML5WebView2.INTENT_SHOW_TOP_PANEL_NEW, false);
        i.putExtra("baseURL", url);
        i.putExtra("useHashConnectParams", false);
        context.startActivity(i);
    }

    private void loadMediaInfo() {
        // Needs article to be set, because it reads the media id from it; showArticle calls it
        // only after the article has arrived.
        statistics.loadMediaInfo(article.getMediaId(), new MediaInfoCallback(this));
    }

    final void updateMediaView(){
        // Nothing is posted until a media info result has been stored in mediaInfo.
        if (mediaInfo != null) {
            AppContext.post(new MediaViewUpdateTask(this));
        }
    }

    void showRelatedArticles(List<ArticleListEntity> list) {
        // A null or empty list leaves the related section as it is.
        if (CheckUtils.isEmptyList(list)){
            return;
        }
        AppContext.post(new RelatedArticlesRenderTask(this, list));
    }

    void openArticle(long articleId, int commentCount) {
        // Opens a new instance of this activity, passing the id and comment count under the same
        // extra keys that initData reads.
        Intent intent = new Intent(this, NewsDetailsActivity.class);
        intent.putExtra("qc_extra_article_id", articleId);
        intent.putExtra("qc_extra_comment_count", commentCount);
        startActivity(intent);
    }

    /**
     *   创建相关文章条目并显示标题
     */
    View createRelatedView(ArticleListEntity entity) {
        // The row is inflated without a parent; the caller adds it to the related layout.
        View relatedView = View.inflate(this, R.layout.toutiao__item_related_article, null);
        TextView relatedTitleView = (TextView) relatedView.findViewById(R.id.item_related_article_title);
        relatedTitleView.setText(entity.getTitle());

        // The click listener holds the entity, so each row opens its own article.
        relatedView.setOnClickListener(new RelatedArticleClickListener(this, entity));
        return relatedView;
    }

    private void updateRelatedNightMode(boolean isNight){
        if(relatedLayout == null)
            return;
        // The related section's header gets the title-bar drawable on its left and a text colour
        // that match the mode.
        TextView relatedTextView = (TextView) findViewById(R.id.news_details_text_article_related);
        if (isNight) {
            setLeftDrawable(relatedTextView, R.drawable.toutiao__bg_title_bar_night);
            relatedTextView.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
        } else {
            setLeftDrawable(relatedTextView, R.drawable.toutiao__bg_title_bar);
            relatedTextView.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
        }

        int count = relatedLayout.getChildCount();
        for (int i = 0; i < count; i++) { // 每次刷新时，跟随夜间模式的转换
            View view = relatedLayout.getChildAt(i);
            // Rows are told apart from dividers by the LinearLayout type check alone, so a related
            // row whose root is not a LinearLayout would be coloured as a divider.
            if (view instanceof LinearLayout) {
                TextView titleView = (TextView) view.findViewById(R.id.item_related_article_title);
                if (isNight) {
                    titleView.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
                } else {
                    titleView.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
                }
            }
            else{
                if(isNight){
                    view.setBackgroundColor(getResources().getColor(R.color.toutiao__color_divider_night));
                }
                else{
                    view.setBackgroundColor(getResources().getColor(R.color.toutiao__color_divider_day));
                }
            }
        }
    }

    private void updateCarSerialsNightMode(boolean isNight) {
        // The car series header is recoloured even when no car series text is shown.
        TextView textView = (TextView) findViewById(R.id.news_details_text_car_serials);
        if (isNight) {
            setLeftDrawable(textView, R.drawable.toutiao__bg_title_bar_night);
            textView.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
        } else {
            setLeftDrawable(textView, R.drawable.toutiao__bg_title_bar);
            textView.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
        }
    }

    /**
     *   批量下载图片
     */
    private void downloadImages(String images, String filePath) {
        // The stored image string is split by statistics, and HtmlImageCallback receives the
        // results together with the folder path.
        String[] array = statistics.splitImages(images);
        statistics.downloadImages(array, filePath, new HtmlImageCallback(this, filePath));
    }

    public void saveImage(String url) {
        // Uses the loaded article's own id for the folder, so it needs article to be set before an
        // image broadcast arrives.
        String filePath = "pages/" + article.getArticleId();
        statistics.downloadImage(url, filePath, new HtmlSaveCallback(this));
    }

    void showArticle(ArticleEntity data) {
        // Share parameters take the title from the article field but everything else from data, so
        // the field must already hold the loaded article.
        Map<String, String> params = new HashMap<String, String>();
        params.put("articleId", articleId + "");
        params.put("articleTitle", article.getTitle());
        shareView.setParams(params);

        // The related text and its URL come from the loaded data; if either is empty,
        // showRelatedText does nothing.
        showRelatedText(data.getRelatedText(), data.getRelatedContent());
        loadMediaInfo();
        showCarSerials(data.getCarSerials());
        // The header is rendered last, in a posted task that receives the loaded data.
        AppContext.post(new ShowArticleHeaderTask(this, data));
    }

    /**
     * These methods are no-ops after releaseResources() has cleared webView.
     */
    final void loadHtml(String pageUrl) {
        if (webView != null) {
            webView.loadArticleHtml(pageUrl);
        }
    }

    final void showWebContent() {
        if (webView != null) {
            webView.showContent();
        }
    }

    final void openPhoto(String type, String url) {
        // The photo is opened from a posted task that gets the type and the URL.
        AppContext.post(new OpenPhotoTask(this, type, url));
    }

    /**
     * 附加公共参数后打开链接
     */
    final void openUrlWithParams(String url) {
        StringBuilder openUrl = new StringBuilder(url);
        // Common parameters are appended in place to the builder before the URL is logged and
        // opened.
        UrlParamUtils.appendCommonParams(openUrl, "4.3", null, true, null);
        LogUtils.info("DevLog", "openUrl = " + openUrl.toString());
        CheckUtils.navigate(this, openUrl.toString(), "qichetoutiao", "");
    }

    @Override
    public void onClick(View v) {
        // Back and reload are handled before the article check, so they work while loading; every
        // branch after that check needs a loaded article, and until then it only shows a toast.
        int id = v.getId();
        if (id == R.id.news_tool_bar_back) {
            exitPage();
        }
        else if (v == reloadButton) { // 重新加载
            // Reload swaps the no-network view for the loading view, then requests the article and
            // the comments again.
            findViewById(R.id.news_details_no_net).setVisibility(View.GONE);
            findViewById(R.id.news_details_loading).setVisibility(View.VISIBLE);
            loadArticle(articleId);
            commentView.loadComments(String.valueOf(articleId));
        } else if (article == null) {
            showToast("心急吃不了热豆腐，您再等等吧！");
        } else if (v == maskView) {
            // Tapping the mask closes both the comment input and the settings panel and brings the
            // tool bar back.
            maskView.setVisibility(View.GONE);
            inputView.setVisibility(View.GONE);
            toolBar.setVisibility(View.VISIBLE);
            inputBackground.setVisibility(View.GONE);
            findViewById(R.id.news_setting_view).setVisibility(View.GONE);
        } else if (id == R.id.news_tool_bar_like) { // 收藏按钮
            toolBar.toggleLike();
            EventUtils.onEvent("文章详情页-工具栏-收藏");
        } else if (id == R.id.news_tool_bar_more) { // 设置面板
            toggleSettingView();
            EventUtils.onEvent("文章详情页-工具栏-更多");
        } else if (v == sourceButton) { // 进入原文界面
            CheckUtils.openUrl(this, article.getSourceUrl());
            EventUtils.onEvent("文章详情页-查看原文");
        } else if (id == R.id.news_tool_bar_share) { // 分享界面

            // These are the same two share parameters that showArticle gives the share view.
            Map<String, String> params = new HashMap<String, String>();
            params.put("articleId", articleId + "");
            params.put("articleTitle", article.getTitle());
            ShareManager.getInstance().share("detail", params, null);
            EventUtils.onEvent("文章详情页-工具栏-分享");
        } else if (id == R.id.news_tool_bar_write_comment) { // 写评论
            // Opening the comment input shows the mask behind it, focuses the text field and shows
            // the soft keyboard.
            maskView.setVisibility(View.VISIBLE);
            inputBackground.setVisibility(View.VISIBLE);
            inputView.setVisibility(View.VISIBLE);
            commentEditText.requestFocus();
            showSoftInput(commentEditText);
            EventUtils.onEvent("文章详情页-工具栏-写评论");
        } else if (v == sendButton) { // 发送评论
            // An empty comment is rejected first, then a send already in progress; only after both
            // checks is isSubmitting set and the comment sent.
            if (CheckUtils.isEmpty(commentEditText.getText().toString())) {
                showToast("请输入评论内容");
            } else if (isSubmitting) {
                showToast("正在发送中，请稍后再试。");
            } else {
                isSubmitting = true;
                commentView.sendComment(commentEditText.getText().toString(), null, new CommentSubmitCallback(this));
                EventUtils.onEvent("文章详情页-工具栏-评论");
            }
        } else if (id == R.id.news_tool_bar_comment) { // 查看更多评论
            openCommentActivity();
            EventUtils.onEvent("文章详情页热门评论-查看更多精彩评论");
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the open settings panel first, then the comment input, and only then leaves
        // the page.
        if (findViewById(R.id.news_setting_view).getVisibility() == View.VISIBLE) {
            findViewById(R.id.news_setting_view).setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        } else if (inputView.getVisibility() == View.VISIBLE) {
            inputView.setVisibility(View.GONE);
            inputBackground.setVisibility(View.GONE);
            toolBar.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.GONE);
        } else {
            exitPage();
            LogUtils.info("DevLog", "the magic things happen");
        }
    }

    private void exitPage() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns the top task only; list.get(0) assumes that one entry exists.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo info = list.get(0);
        LogUtils.info("info", "numActivitys: " + info.numActivities);

        // When this page is the only activity in its task, a home screen is started before
        // finishing: the configured home action if there is one, otherwise the app's launch
        // intent, and nothing if that is null.
        if (info.numActivities <= 1) {
            String homeAction = CommentConfigFactory.getHomeAction();
            if (CheckUtils.isNotEmpty(homeAction)) {
                Intent intent = new Intent(homeAction);
                startActivity(intent);
            } else {
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }
        finish();
    }

    final void callJavascript(String postJs) {
        // The script is run by loading a "javascript:" URL; this does nothing once the web view
        // has been released.
        if (webView != null) {
            webView.loadUrl("javascript:" + postJs);
        }
    }

    final void updateImage(String imageUrl, String tag) {
        // JSONObject.quote turns each value into a quoted, escaped string literal, so tag "t1" and
        // URL "a.jpg" become updateImage("t1","a.jpg") and quotes inside values cannot end the
        // call early.
        callJavascript("updateImage(" + JSONObject.quote(tag) + "," + JSONObject.quote(imageUrl) + ")");
    }

    private void toggleSettingView() {
        // A visible panel is simply hidden together with the mask; opening it first syncs each
        // control with SettingsStore and then attaches a fresh listener.
        if (settingView.getVisibility() == View.VISIBLE) {
            settingView.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        } else {
            maskView.setVisibility(View.VISIBLE);
            settingView.setVisibility(View.VISIBLE);

            RadioGroup group = (RadioGroup) settingView.findViewById(R.id.news_setting_radio_group);
            int textSize = SettingsStore.getTextSize();
            // The stored size is compared with the ordinals of SMALL, MIDDLE and BIG; any other
            // stored value selects the biggest option.
            if (textSize == QCConst.TextSize.SMALL.ordinal()) {
                group.check(R.id.news_setting_rb_small);
            } else if (textSize == QCConst.TextSize.MIDDLE.ordinal()) {
                group.check(R.id.news_setting_rb_medium);
            } else if (textSize == QCConst.TextSize.BIG.ordinal()) {
                group.check(R.id.news_setting_rb_big);
            } else {
                group.check(R.id.news_setting_rb_bigger);
            }

            group.setOnCheckedChangeListener(new TextSizeChangeListener(this));

            SeekBar bar = (SeekBar) settingView.findViewById(R.id.news_setting_seek_bar);
            int progress = SettingsStore.getBrightnessProgress();
            // -1 means no brightness has been stored, so the default progress is used.
            if (progress == -1) {
                progress = getDefaultProgress();
            }
            bar.setProgress(progress);

            bar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));

            CheckBox dayNightBox = (CheckBox) settingView.findViewById(R.id.news_setting_cb_day_night);
            // The night mode checkbox is set from the store before its listener is attached on
            // this call, and each opening replaces the listener.
            dayNightBox.setChecked(SettingsStore.isNightMode());
            dayNightBox.setOnCheckedChangeListener(new DayNightChangeListener(this));

            CheckBox menuBox = (CheckBox) settingView.findViewById(R.id.setting_cb_menu_state);
            menuBox.setChecked(SettingsStore.getMenuState());
            menuBox.setOnCheckedChangeListener(new MenuStateChangeListener(this));

        }
    }

    @Override
    public String getStatName() {
        return "文章详情";
    }

    public void showImages(String images, String url){
        // The string is split on commas only, so an empty string gives a single empty entry.
        String[] imageArray = images.split(",");
        replaceErrorImages(imageArray);

        Intent showImage = new Intent(this, PhotoActivity.class);
        // PhotoActivity receives the image array, after error thumbnails have been swapped, and
        // the URL that was clicked.
        showImage.putExtra("__extra_image_uri__", imageArray);
        showImage.putExtra("__extra_click_url__", url);
        startActivity(showImage);
    }

    // 加载失败的图片换回原图地址
    private void replaceErrorImages(String[] thumbs){
        // Thumbnails are matched to original images by position, so nothing is replaced unless
        // both arrays exist and have the same length.
        String[] orgImages = EventUtils.splitImageUrls(article.getImages());
        if (thumbs == null || orgImages == null || thumbs.length != orgImages.length) {
            return;
        }
        for (int i = 0; i < thumbs.length; i++) {
            // For example, thumbs [a.jpg, x/error.png] with originals [A.jpg, B.jpg] become
            // [a.jpg, B.jpg]; the array is changed in place, so the caller sees the result.
            if (thumbs[i].endsWith("error.png")) {
                thumbs[i] = orgImages[i];
            }
        }
    }
}
