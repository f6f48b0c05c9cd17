/*
 * Exercises NewsDetailsActivity against StubServer, opening an article by its qc_extra_article_id
 * extra. It covers the parts that load after the article (the cached body page, media card,
 * related cars and articles, comments and ad), a failure with reload, image caching on Wi-Fi, the
 * tool bar with its reading settings, and taps that arrive through the page's JavaScript bridge.
 * Activities are opened through open or Pages.start, which start the server first. Every check
 * that depends on a load polls with Pages.waitUntil. Like state and settings live in CacheHolder
 * and SettingsStore, so later steps of a test depend on what earlier steps stored.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.MediaInfoEntity;
import cn.callalin.android.qichetoutiao.lib.utils.CacheHolder;
import cn.callalin.android.qichetoutiao.lib.utils.SettingsStore;
import cn.callalin.android.qichetoutiao.lib.view.ArticleWebView;

import example.ArticleService;
import example.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest {
    /**
     * The article with id 1 refers to these two image addresses. The cached page keeps them in
     * data-src attributes, and the photo intent lists them in this order.
     */
    private static final String IMAGE1 = "http://toutiao.example/images/a1.png";
    private static final String IMAGE2 = "http://toutiao.example/images/a2.png";

    @Test
    public void showsTheArticleItsPartsAndTwoCommentsAndReportsTheReadTime() throws Exception {
        // The server is started here by hand because this test builds the activity with
        // Robolectric.buildActivity instead of Pages.start. The controller is kept so the activity
        // can be destroyed later on.
        StubServer.start();
        ActivityController<NewsDetailsActivity> page = Robolectric.buildActivity(NewsDetailsActivity.class,
                Pages.intent(NewsDetailsActivity.class).putExtra("qc_extra_article_id", 1L)).setup();
        NewsDetailsActivity activity = page.get();
        ViewGroup comments = (ViewGroup) activity.findViewById(R.id.view_comment_header_comment);
        // Each part of the page loads on its own, so the wait covers all of them: spinner gone,
        // relatedLayout set, media card shown, two comments present and the ad view shown.
        Pages.waitUntil(() -> gone(activity, R.id.news_details_loading) && activity.relatedLayout != null
                && !gone(activity, R.id.news_details_media) && comments.getChildCount() == 2
                && !gone(activity, R.id.news_details_ad_view));

        assertEquals("全新紧凑型SUV正式上市 售价8.5万起", text(activity, R.id.news_details_title));
        assertEquals("车闻速递", text(activity, R.id.news_details_source));
        // the body is the page cached from the article's content
        ArticleWebView web = (ArticleWebView) activity.findViewById(R.id.news_details_web);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The web view is given CacheHolder's URL for "pages/1/" rather than the HTML itself, so
        // the body is read from the page saved under the article's id.
        assertEquals(CacheHolder.getPageUrl("pages/1/"), shadowOf(web).getLastLoadedUrl());
        // Images in the cached page keep their remote address in data-src; the src holds something
        // else until they are loaded (see the loadImage step in the tap test).
        assertTrue(CacheHolder.readPage("pages/1").contains("data-src=\"" + IMAGE1 + "\""));
        assertEquals("每天为你带来新车资讯", text(activity, R.id.news_details_media_desc));
        ViewGroup cars = (ViewGroup) activity.findViewById(R.id.news_details_article_car_content);
        assertEquals(2, cars.getChildCount());
        assertEquals("8.5-12.0万", ((TextView) cars.getChildAt(0).findViewById(R.id.related_car_price)).getText());
        assertEquals("入门轿车选购指南：三款热门车型对比",
                ((TextView) activity.relatedLayout.getChildAt(0).findViewById(R.id.item_related_article_title)).getText());
        assertEquals("老司机阿强", ((TextView) comments.getChildAt(1).findViewById(R.id.item_comment_nickname)).getText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_all).getVisibility());

        // The share intent is started from the application context, so it is read from the
        // application's shadow. The started intent carries the real send intent under
        // EXTRA_INTENT, as a chooser does, with the title followed by the article link.
        activity.findViewById(R.id.share_weixin).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("全新紧凑型SUV正式上市 售价8.5万起 http://toutiao.example/article/1.html",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // read for 45 seconds
        Field start = NewsDetailsActivity.class.getDeclaredField("startTime");
        // startTime is private, so it is set by reflection to 45 seconds before now. Destroying
        // the activity then reports a read time of 45 s.
        start.setAccessible(true);
        start.setLong(activity, System.currentTimeMillis() - 45000);
        // The count is taken before destroy so that the wait below looks for exactly one new
        // read-time.htm request beyond the ones already made.
        int reports = requests("read-time.htm");
        page.destroy();
        Pages.waitUntil(() -> requests("read-time.htm") == reports + 1);
        // A 45-second read falls in the 30-60 second range that the logged Analytics event names.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(log -> log.msg.startsWith("event 详情页面查看文章30-60秒之间")));
    }

    @Test
    public void aServerFailureOffersReloadAndAMissingArticleCloses() throws Exception {
        // StubServer.start hands back the running server. Registering the host again at the reload
        // step swaps the failing handler for ArticleService's normal answers.
        StubServer server = StubServer.start();
        ArticleService articles = new ArticleService();
        // only the article request fails; its related list comes
        server.register("toutiao.example", request -> request.path.endsWith("/article/detail.htm")
                ? StubServer.fail(500, "服务器错误") : articles.handle(request));
        NewsDetailsActivity failed = open(2);
        // The no-net view must show and relatedLayout must fill even though the article request
        // itself failed.
        Pages.waitUntil(() -> !gone(failed, R.id.news_details_no_net) && failed.relatedLayout != null);
        assertTrue(gone(failed, R.id.news_details_loading));
        // The old first related view is kept to detect when reload has rebuilt the list. The wait
        // below ends only once the last child is a different view.
        View related = failed.relatedLayout.getChildAt(0);
        // the server is back: reload shows the article in place of the error view, and its one related article once
        server.register("toutiao.example", articles);
        failed.findViewById(R.id.news_details_btn_reload).performClick();
        Pages.waitUntil(() -> text(failed, R.id.news_details_title).length() > 0);
        Pages.waitUntil(() -> gone(failed, R.id.news_details_loading)
                && failed.relatedLayout.getChildAt(failed.relatedLayout.getChildCount() - 1) != related);
        assertTrue(gone(failed, R.id.news_details_no_net));
        // One child after reload means the related article replaced the one from the failed load
        // rather than being added beside it.
        assertEquals(1, failed.relatedLayout.getChildCount());

        // The server has no article with id 99. The activity shows a toast and finishes instead of
        // showing the error view.
        NewsDetailsActivity missing = open(99);
        Pages.waitUntil(missing::isFinishing);
        assertEquals("非常抱歉，暂时无法查看此文章。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onWifiTheImagesAreSavedIntoTheCachedPage() throws Exception {
        // The shadow ConnectivityManager is given a connected Wi-Fi network, so the page downloads
        // its images without waiting for a tap.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NewsDetailsActivity activity = open(3);
        // The wait needs the page to be written and no loading.png placeholder left in it, so
        // every image has been swapped out.
        Pages.waitUntil(() -> !CacheHolder.readPage("pages/3").isEmpty()
                && !CacheHolder.readPage("pages/3").contains("loading.png"));
        String page = CacheHolder.readPage("pages/3");
        String dir = CacheHolder.getPageDir("pages/3");
        assertEquals(3, new File(dir).list().length);
        assertTrue(page.contains("src=\"file://" + dir + "/"));
        // Each finished image is pushed into the page that is already loaded through a
        // javascript:updateImage( call. That call is the last URL the web view received.
        assertTrue(shadowOf((ArticleWebView) activity.findViewById(R.id.news_details_web)).getLastLoadedUrl()
                .startsWith("javascript:updateImage("));
    }

    @Test
    public void theToolBarLikesSharesCommentsAndKeepsTheSettings() throws Exception {
        NewsDetailsActivity activity = open(4);
        // activity.article is set once the article has loaded, and the tool bar is used only after
        // that point.
        Pages.waitUntil(() -> activity.article != null);
        activity.findViewById(R.id.news_tool_bar_like).performClick();
        // A fresh activity for the same article shows the like as selected, so the like outlives
        // the activity that made it.
        assertTrue(open(4).findViewById(R.id.news_tool_bar_like).isSelected());

        activity.findViewById(R.id.news_tool_bar_share).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("/article/4.html"));

        activity.findViewById(R.id.news_tool_bar_write_comment).performClick();
        assertFalse(gone(activity, R.id.news_details_input_view));
        View send = activity.findViewById(R.id.news_details_btn_send_comment);
        // An empty input is turned away with a toast.
        send.performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        EditText input = (EditText) activity.findViewById(R.id.news_details_et_comment_content);
        input.setText("胎压这个提醒很有用");
        send.performClick();
        ViewGroup comments = (ViewGroup) activity.findViewById(R.id.view_comment_header_comment);
        // The sent comment shows as the only one in the header, the input panel hides, and the
        // text box is cleared.
        Pages.waitUntil(() -> comments.getChildCount() == 1);
        assertEquals("胎压这个提醒很有用", ((TextView) comments.getChildAt(0).findViewById(R.id.item_comment_msg)).getText());
        assertTrue(gone(activity, R.id.news_details_input_view));
        assertEquals("", input.getText().toString());

        activity.findViewById(R.id.news_tool_bar_comment).performClick();
        // The comment button starts an activity that carries the same article id, 4.
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getLongExtra("qc_extra_article_id", 0));

        activity.findViewById(R.id.news_tool_bar_more).performClick();
        assertFalse(gone(activity, R.id.news_setting_view));
        ArticleWebView web = (ArticleWebView) activity.findViewById(R.id.news_details_web);
        activity.findViewById(R.id.news_setting_rb_small).performClick();
        // The small size button reaches the page as setTextSize(0), run as JavaScript.
        assertEquals("javascript:setTextSize(0)", shadowOf(web).getLastLoadedUrl());
        ((CheckBox) activity.findViewById(R.id.news_setting_cb_day_night)).performClick();
        // Night mode calls setNightMode(true) in the page and also paints the root with the night
        // background colour.
        assertEquals("javascript:setNightMode(true)", shadowOf(web).getLastLoadedUrl());
        assertEquals(activity.getResources().getColor(R.color.toutiao__background_main_night),
                ((ColorDrawable) activity.findViewById(R.id.root).getBackground()).getColor());
        ((SeekBar) activity.findViewById(R.id.news_setting_seek_bar)).setProgress(51);
        // Seek bar progress 51 is expected to give a window brightness of 0.2, within 0.001.
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        // kept: the next article's page is built with them
        assertEquals(51, SettingsStore.getBrightnessProgress());
        // The brightness progress is kept in SettingsStore. Article 2, opened next, is not liked,
        // and its cached page is built with the body classes night and size0 from the kept
        // settings.
        NewsDetailsActivity next = open(2);
        Pages.waitUntil(() -> next.article != null);
        assertFalse(next.findViewById(R.id.news_tool_bar_like).isSelected());
        assertTrue(CacheHolder.readPage("pages/2").contains("<body class=\"night size0\">"));

        // 返回 closes the page; the host's task holds it alone
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A task that holds one activity means this screen is alone in it. With that setup the
        // back button finishes the screen.
        task.numActivities = 1;
        shadowOf((ActivityManager) next.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        next.findViewById(R.id.news_tool_bar_back).performClick();
        assertTrue(next.isFinishing());
    }

    @Test
    public void tapsInThePageOpenPhotosPricesArticlesMediaAndComments() throws Exception {
        NewsDetailsActivity activity = open(1);
        // The wait covers relatedLayout, the media card and both related cars, since all of them
        // are tapped below.
        Pages.waitUntil(() -> activity.relatedLayout != null && !gone(activity, R.id.news_details_media)
                && ((ViewGroup) activity.findViewById(R.id.news_details_article_car_content)).getChildCount() == 2);
        ArticleWebView web = (ArticleWebView) activity.findViewById(R.id.news_details_web);
        // The page's JavaScript interface is registered under "toutiao". Calling the Bridge
        // directly plays the part of taps inside the web page.
        ArticleWebView.Bridge page = (ArticleWebView.Bridge) shadowOf(web).getJavascriptInterface("toutiao");
        // an image that failed to load is shown from its remote address
        page.showImages("file:///android_asset/toutiao/article/error.png," + IMAGE2, IMAGE2);
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertArrayEquals(new String[]{IMAGE1, IMAGE2}, photo.getStringArrayExtra("__extra_image_uri__"));
        assertEquals(IMAGE2, photo.getStringExtra("__extra_click_url__"));
        // loadImage fetches one image on demand. Afterwards the cached page no longer has the
        // loading placeholder in front of IMAGE1's data-src.
        page.loadImage(IMAGE1);
        Pages.waitUntil(() -> !CacheHolder.readPage("pages/1").contains("loading.png\" data-src=\"" + IMAGE1));

        ((ViewGroup) activity.findViewById(R.id.news_details_article_car_content)).getChildAt(0)
                .findViewById(R.id.xundijia).performClick();
        // The xundijia button opens HTML5WebView2 at the price query page for serialId 501 with
        // the top panel turned off.
        Intent price = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://carprice.example/html/query-price-min/?serialId=501",
                price.getStringExtra(HTML5WebView2.INTENT_BASE_URL));
        assertFalse(price.getBooleanExtra(HTML5WebView2.INTENT_SHOW_TOP_PANEL_NEW, true));

        // The first related article opens article 2.
        activity.relatedLayout.getChildAt(0).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getLongExtra("qc_extra_article_id", 0));

        // The media card passes a serialized MediaInfoEntity named after the article's source.
        activity.findViewById(R.id.news_details_media).performClick();
        Intent media = shadowOf(activity).getNextStartedActivity();
        assertEquals("车闻速递", ((MediaInfoEntity) media.getSerializableExtra("__extra_media_info__")).getName());

        View scroll = activity.findViewById(R.id.news_details_scrollview);
        // A right-to-left swipe of 350 pixels at y 300 over 40 ms: down at x 400, move to 250, up
        // at 50. It opens the comment list for article 1.
        long time = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 400, 300, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 50, 300, 0));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getLongExtra("qc_extra_article_id", 0));
    }

    /**
     * Opens the details screen for an article id through Pages.start, which starts StubServer
     * first.
     */
    private static NewsDetailsActivity open(long articleId) {
        return Pages.start(NewsDetailsActivity.class,
                Pages.intent(NewsDetailsActivity.class).putExtra("qc_extra_article_id", articleId));
    }

    /**
     * Only GONE counts here, so an INVISIBLE view is treated as shown.
     */
    private static boolean gone(NewsDetailsActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.GONE;
    }

    private static String text(NewsDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts the server's recorded hits that contain path anywhere in them. StubServer.start is
     * called only for its return value, the running server.
     */
    private static int requests(String path) {
        int count = 0;
        for (String hit : StubServer.start().hits) {
            count += hit.contains(path) ? 1 : 0;
        }
        return count;
    }
}
