package cn.callalin.android.qichetoutiao.lib.api;

import android.os.Looper;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.utils.CacheHolder;

import example.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleStatisticsTest {
    private final ArticleStatistics statistics = new ArticleStatistics();

    @Before
    public void setUp() {
        StubServer.start();
    }

    /** What the article page gets back on the UI thread for a found, an unknown and an invalid id. */
    static class ArticleRecorder implements ArticleApi.ArticleListener {
        boolean done;
        boolean mainThread;
        ArticleEntity article;
        String error;
        boolean failed;

        @Override
        public void onArticleLoaded(ArticleEntity article) {
            this.article = article;
            finish();
        }

        @Override
        public void onFailure() {
            failed = true;
            finish();
        }

        @Override
        public void onError(String error) {
            this.error = error;
            finish();
        }

        private void finish() {
            done = true;
            mainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    private ArticleRecorder load(long articleId) throws InterruptedException {
        ArticleRecorder recorder = new ArticleRecorder();
        statistics.loadArticle(articleId, recorder);
        for (int i = 0; i < 200 && !recorder.done; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(recorder.done && recorder.mainThread);
        return recorder;
    }

    @Test
    public void loadsArticleOrTellsItIsMissingOrRefused() throws Exception {
        ArticleEntity article = load(1).article;
        assertEquals(1, article.getArticleId());
        assertEquals("全新紧凑型SUV正式上市 售价8.5万起", article.getTitle());
        assertEquals(11, article.getMediaId());
        assertEquals("http://toutiao.example/images/a1.png,http://toutiao.example/images/a2.png", article.getImages());
        assertTrue(article.getCarSerials().startsWith("[{"));

        ArticleRecorder missing = load(9999);
        assertNull(missing.article);
        assertNull(missing.error);
        assertFalse(missing.failed);

        ArticleRecorder refused = load(0);
        assertEquals("参数错误：articleId", refused.error);
        assertFalse(refused.failed);
    }

    @Test
    public void pageImagesAreReplacedByCachedFiles() throws Exception {
        String image = "http://toutiao.example/images/a2.png";
        String missing = "http://toutiao.example/images/none.png";
        String html = statistics.a(RuntimeEnvironment.getApplication(),
                "<p>正文</p><img src=\"" + image + "\" alt=\"a\"><img src=\"" + missing + "\">");
        assertTrue(html.contains("<body class=\"day size1\">"));
        assertTrue(html.contains("<img src=\"" + ArticleStatistics.LOADING_URL + "\" data-src=\"" + image + "\">"));

        CacheHolder.savePage("pages/77/", new ByteArrayInputStream(html.getBytes("UTF-8")));
        assertTrue(CacheHolder.exists(CacheHolder.getPageDir("pages/77"), "/index.html"));
        assertEquals(html, CacheHolder.readPage("pages/77"));

        final List<String[]> loaded = new ArrayList<String[]>();
        final boolean[] complete = new boolean[1];
        statistics.downloadImages(new String[]{image, missing}, "pages/77", new ArticleApi.ImageListener() {
            @Override
            public void onImageLoaded(String imageUrl, String tag) {
                loaded.add(new String[]{imageUrl, tag});
            }

            @Override
            public void onComplete() {
                complete[0] = true;
            }
        });
        for (int i = 0; i < 200 && !complete[0]; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, loaded.size());
        for (String[] each : loaded) {
            html = CacheHolder.replaceImage(html, each[1], each[0]);
        }
        String local = loaded.get(0)[0];
        assertTrue(local.startsWith("file://" + CacheHolder.getPageDir("pages/77") + "/"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/toutiao/images/a2.png")),
                Files.readAllBytes(new File(local.substring(7)).toPath()));
        assertTrue(html.contains("<img src=\"" + local + "\" data-src=\"" + image + "\">"));
        assertTrue(html.contains("<img src=\"" + ArticleStatistics.ERROR_URL + "\" data-src=\"" + missing + "\">"));
        assertEquals(html, CacheHolder.replaceImage(html, "http://toutiao.example/images/other.png", local));
    }
}
