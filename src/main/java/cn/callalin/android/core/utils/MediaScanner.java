/*
 * Asks the system media scanner to index the given paths, with optional MIME types, without a
 * completion callback.
 */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public final class MediaScanner {

    private MediaScanner() {
    }

    public static void scanFiles(Context context, String[] paths, String[] mimeTypes) {
        MediaScannerConnection.scanFile(context, paths, mimeTypes, null);
    }
}
