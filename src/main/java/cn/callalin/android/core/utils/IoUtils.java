/*
 * Stream and file helpers: buffered copying, closing that swallows errors, and recursive deletion.
 */
package cn.callalin.android.core.utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

    private IoUtils() {
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        // Copies in 8 KB chunks until end of stream and returns the total byte count. Neither
        // stream is closed here.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // 关闭失败不影响调用方
            }
        }
    }

    /** 删除文件或整个目录 */
    public static boolean delete(File file) {
        // listFiles gives null for plain files, so the loop only runs for directories. Children
        // are deleted first because a non-empty directory cannot be removed. Only the top-level
        // result is returned.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
