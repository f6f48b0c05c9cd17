/*
 * Initialises the image loader singleton with default settings from the application context on
 * first use, then hands it out.
 */
package cn.callalin.android.core.utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.callalin.android.core.config.AppContext;

public final class ImageLoaderHolder {

    private ImageLoaderHolder() {
    }

    /** 第一次使用时用默认配置初始化 */
    public static synchronized ImageLoader getImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        // Because the method is synchronized, two threads cannot both see the loader uninitialised
        // and call init twice.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(AppContext.getContext()));
        }
        return loader;
    }
}
