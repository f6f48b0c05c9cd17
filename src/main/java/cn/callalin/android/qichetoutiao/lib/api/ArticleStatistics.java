/*
 * Serves the article details page: it loads the article and its media, reports views and reading
 * time, builds the page HTML from an asset template and downloads the page's images into a
 * per-page cache. Network work runs on ArticleApi's shared executor, and every listener call is
 * posted back through AppContext.post. Images are tied to the page by their remote URL, which
 * buildPage keeps in data-src and the image listener passes back as its tag. The statistics calls
 * are fire-and-forget and only log failures.
 */
package cn.callalin.android.qichetoutiao.lib.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.MediaInfoEntity;
import cn.callalin.android.qichetoutiao.lib.utils.CacheHolder;
import cn.callalin.android.qichetoutiao.lib.utils.EventUtils;
import cn.callalin.android.qichetoutiao.lib.utils.SettingsStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文章详情页的数据：文章、媒体、浏览与阅读时长统计，页面 HTML 和离线图片。Listeners are called on the UI thread.
 */
public class ArticleStatistics {
    /** Shown in place of an image that could not be downloaded; the page code relies on the name error.png. */
    static final String ERROR_URL = "file:///android_asset/toutiao/article/error.png";
    /** Shown until an image is loaded; a tap on it loads that image. */
    static final String LOADING_URL = "file:///android_asset/toutiao/article/loading.png";
    /**
     * Captures the src of an img tag only when src follows whitespace and is double-quoted; any
     * other img tag is not matched and stays as written.
     */
    private static final Pattern IMAGE = Pattern.compile("<img[^>]*?\\ssrc=\"([^\"]*)\"[^>]*>");

    private final ArticleApi api = new ArticleApi();

    public void loadArticle(final long articleId, final ArticleApi.ArticleListener listener) {
        ArticleApi.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ArticleEntity article = api.getArticle(articleId);
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onArticleLoaded(article);
                        }
                    });
                } catch (final ArticleApi.ApiException e) {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e.getMessage());
                        }
                    });
                } catch (Exception e) {
                    LogUtils.info("ArticleStatistics", "article " + articleId + ": " + e);
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure();
                        }
                    });
                }
            }
        });
    }

    public void loadMediaInfo(final long mediaId, final ArticleApi.MediaInfoListener listener) {
        ArticleApi.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Any failure leaves media null, and that null is what the listener receives.
                MediaInfoEntity media = null;
                try {
                    media = api.getMediaInfo(mediaId);
                } catch (Exception e) {
                    LogUtils.info("ArticleStatistics", "media " + mediaId + ": " + e);
                }
                final MediaInfoEntity result = media;
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoaded(result);
                    }
                });
            }
        });
    }

    /**
     * Builds the article page from the template in assets with the current night mode and text
     * size. Each image waits behind the loading picture and keeps its remote URL in data-src, where
     * the page script, CacheHolder.replaceImage and the image listeners find it. Null when there is
     * no content or no template.
     */
    public String buildPage(Context context, String content) {
        if (CheckUtils.isEmpty(content)) {
            return null;
        }
        String template;
        try {
            template = read(context.getAssets().open("toutiao/article/template.html"));
        } catch (IOException e) {
            LogUtils.info("ArticleStatistics", "no page template: " + e);
            return null;
        }
        Matcher matcher = IMAGE.matcher(content);
        StringBuffer body = new StringBuffer();
        // Each matched tag is rewritten whole, so its other attributes are dropped: <img class="a"
        // src="p.jpg"> becomes an img with src set to LOADING_URL and data-src="p.jpg".
        while (matcher.find()) {
            // quoteReplacement keeps a $ or a backslash in the URL from being read as a group
            // reference.
            matcher.appendReplacement(body, Matcher.quoteReplacement(
                    "<img src=\"" + LOADING_URL + "\" data-src=\"" + matcher.group(1) + "\">"));
        }
        matcher.appendTail(body);
        // {content} is replaced last, so a literal {mode} or {size} inside the article body is
        // left untouched.
        return template.replace("{mode}", SettingsStore.isNightMode() ? "night" : "day")
                .replace("{size}", String.valueOf(SettingsStore.getTextSize()))
                .replace("{content}", body);
    }

    /**
     * Reports that the article was viewed (type 1: the details page).
     */
    public void recordView(final long articleId, final int type) {
        ArticleApi.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only an IOException is caught, and a failed report is not retried.
                    api.postView(articleId, type);
                } catch (IOException e) {
                    LogUtils.info("ArticleStatistics", "view not reported: " + e);
                }
            }
        });
    }

    public void recordReadTime(final long articleId, final int type, final long duration) {
        ArticleApi.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    api.postReadTime(articleId, type, duration);
                } catch (IOException e) {
                    LogUtils.info("ArticleStatistics", "read time not reported: " + e);
                }
            }
        });
    }

    /**
     * Images are downloaded for offline reading only on Wi-Fi.
     */
    public boolean shouldCache() {
        return isWifi();
    }

    public boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, NetworkInfo is null, which counts as not Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public String[] splitImages(String images) {
        String[] array = EventUtils.splitImageUrls(images);
        // The result is never null, so downloadImages can loop over it; a null split becomes an
        // empty array.
        return array == null ? new String[0] : array;
    }

    /**
     * Downloads the images one after another into the page's cache directory.
     */
    public void downloadImages(final String[] urls, final String pageKey, final ArticleApi.ImageListener listener) {
        ArticleApi.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Images are fetched one at a time on a single worker; with an empty array,
                // onComplete is posted at once.
                for (String url : urls) {
                    saveImage(url, pageKey, listener);
                }
                // This is posted only after every image's result has been posted.
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete();
                    }
                });
            }
        });
    }

    public void downloadImage(String url, String pageKey, ArticleApi.ImageListener listener) {
        // A single image goes through the same path, so its listener also gets onComplete after
        // the one result.
        downloadImages(new String[]{url}, pageKey, listener);
    }

    /**
     * Saves the image as &lt;md5 of url&gt;.&lt;extension&gt; in the page directory, or reports ERROR_URL.
     */
    private void saveImage(final String url, String pageKey, final ArticleApi.ImageListener listener) {
        String localUrl;
        try {
            String dir = CacheHolder.getPageDir(pageKey);
            // The file name is the MD5 of the URL's UTF-8 bytes in hexadecimal, so the same URL
            // maps to the same file within a page.
            String name = new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))).toString(16);
            // Keeps an extension of one to four word characters at the very end of the URL, so
            // a.png gives .png; a URL that ends in a query string or has no dot gets .jpg.
            Matcher extension = Pattern.compile("\\.\\w{1,4}$").matcher(url);
            name += extension.find() ? extension.group() : ".jpg";
            CacheHolder.writeFile(new ByteArrayInputStream(api.download(url)), dir, "/" + name);
            localUrl = "file://" + dir + "/" + name;
        } catch (Exception e) {
            LogUtils.info("ArticleStatistics", "image " + url + ": " + e);
            // Any failure on the way (directory, hash, a non-2xx answer or the write) reports
            // ERROR_URL, so the listener hears about each URL once.
            localUrl = ERROR_URL;
        }
        final String imageUrl = localUrl;
        AppContext.post(new Runnable() {
            @Override
            public void run() {
                listener.onImageLoaded(imageUrl, url);
            }
        });
    }

    /**
     * Closes the stream even when copying fails, and decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IoUtils.copy(in, out);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
