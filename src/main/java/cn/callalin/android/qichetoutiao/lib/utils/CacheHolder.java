package cn.callalin.android.qichetoutiao.lib.utils;

import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文章页面的离线缓存：每篇文章一个目录 &lt;files&gt;/toutiao/pages/&lt;id&gt;/，内有 index.html 和下载的图片。
 * Keys are relative to the cache root, with or without a trailing separator ("pages/42" or "pages/42/").
 */
public class CacheHolder {
    /** Created on first use; clearing it only drops the held root, the files stay. */
    public static CacheHolder instance;

    private final File root;

    private CacheHolder() {
        root = new File(AppContext.getContext().getFilesDir(), "toutiao");
    }

    private static CacheHolder getInstance() {
        if (instance == null) {
            instance = new CacheHolder();
        }
        return instance;
    }

    public static String getPageDir(String key) {
        // Trailing separators are stripped so "pages/42" and "pages/42/" name the same directory.
        while (key.endsWith("/")) {
            key = key.substring(0, key.length() - 1);
        }
        return new File(getInstance().root, key).getAbsolutePath();
    }

    public static boolean exists(String dir, String fileName) {
        // The parts are joined by plain concatenation, so dir must end with a separator.
        return new File(dir + fileName).exists();
    }

    public static void savePage(String key, InputStream in) throws IOException {
        File file = new File(getPageDir(key), "index.html");
        // The page directory is created before the file is opened for writing.
        file.getParentFile().mkdirs();
        copy(in, new FileOutputStream(file));
    }

    /**
     * The HTML text of the saved page, "" when there is none.
     */
    public static String readPage(String key) {
        File file = new File(getPageDir(key), "index.html");
        if (!file.exists()) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(new FileInputStream(file), out);
            // Saved pages are decoded as UTF-8.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.info("CacheHolder", "read failed: " + file);
            return "";
        }
    }

    public static String getPageUrl(String key) {
        return "file://" + getPageDir(key) + "/index.html";
    }

    /**
     * Points the image whose data-src is the tag at the given URL. The HTML comes back unchanged
     * when no image has that tag.
     */
    public static String replaceImage(String html, String tag, String imageUrl) {
        // The tag is quoted so its characters match literally. Only a src directly followed by a
        // single space and that data-src is rewritten.
        Matcher matcher = Pattern.compile("src=\"[^\"]*\"( data-src=\"" + Pattern.quote(tag) + "\")").matcher(html);
        // quoteReplacement keeps any $ or \ in the URL literal. $1 puts the data-src attribute
        // back.
        return matcher.replaceAll(Matcher.quoteReplacement("src=\"" + imageUrl + "\"") + "$1");
    }

    /**
     * Writes dir + fileName; a failure is only logged.
     */
    public static void writeFile(InputStream in, String dir, String fileName) {
        try {
            new File(dir).mkdirs();
            copy(in, new FileOutputStream(dir + fileName));
        } catch (IOException e) {
            LogUtils.info("CacheHolder", "write failed: " + dir + fileName);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            // Both streams are closed whether or not the copy succeeds.
            IoUtils.copy(in, out);
        } finally {
            in.close();
            out.close();
        }
    }
}
