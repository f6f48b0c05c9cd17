/*
 * Checks ArticleStatistics' page building and image download together with CacheHolder. buildPage
 * wraps article HTML and turns each img into a loading placeholder that keeps the address in
 * data-src. savePage and readPage round-trip the page. downloadImages reports each image with
 * either a local file URL or the error address, and replaceImage writes that back into the page.
 * StubServer serves the images from stubs/data.
 */
package cn.callalin.android.qichetoutiao.lib.api;

import android.os.Looper;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleStatisticsTest {
    private final ArticleStatistics statistics = new ArticleStatistics();

    @Before
    public void setUp() {
        // The server is started before each test so that image requests get an answer.
        StubServer.start();
    }

    @Test
    public void pageImagesAreReplacedByCachedFiles() throws Exception {
        String image = "http://toutiao.example/images/a2.png";
        String missing = "http://toutiao.example/images/none.png";
        String html = statistics.buildPage(RuntimeEnvironment.getApplication(),
                "<p>正文</p><img src=\"" + image + "\" alt=\"a\"><img src=\"" + missing + "\">");
        // With default settings the body gets the classes day and size1, and the alt attribute is
        // dropped from the rewritten img tag.
        assertTrue(html.contains("<body class=\"day size1\">"));
        assertTrue(html.contains("<img src=\"" + ArticleStatistics.LOADING_URL + "\" data-src=\"" + image + "\">"));

        // The page is saved as "pages/77/" and read as "pages/77"; both name the same page.
        CacheHolder.savePage("pages/77/", new ByteArrayInputStream(html.getBytes("UTF-8")));
        assertTrue(CacheHolder.exists(CacheHolder.getPageDir("pages/77"), "/index.html"));
        assertEquals(html, CacheHolder.readPage("pages/77"));

        final List<String[]> loaded = new ArrayList<String[]>();
        // A one-element array lets the anonymous listener set a flag that the polling loop reads.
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
        // Polls up to 200 times at 25 ms, about five seconds, and runs the main looper's queued
        // tasks on each pass.
        for (int i = 0; i < 200 && !complete[0]; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both images are reported, the missing one included. Each entry holds the replacement
        // address and, as tag, the original address.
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
        // Replacing an address the page does not contain leaves the page unchanged.
        assertEquals(html, CacheHolder.replaceImage(html, "http://toutiao.example/images/other.png", local));
    }
}
