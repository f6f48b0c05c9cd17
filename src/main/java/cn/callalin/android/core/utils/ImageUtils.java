/*
 * An alias that returns the same lazily initialised loader as ImageLoaderHolder.
 */
package cn.callalin.android.core.utils;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class ImageUtils {

    private ImageUtils() {
    }

    public static ImageLoader getImageLoader() {
        return ImageLoaderHolder.getImageLoader();
    }
}
