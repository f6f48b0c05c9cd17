/*
 * Decodes Base64 text into bytes with Android's DEFAULT flags, which accept line breaks.
 */
package cn.callalin.android.core.utils;

import android.util.Base64;

public final class DecodeUtils {

    private DecodeUtils() {
    }

    /** Base64 解码 */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
