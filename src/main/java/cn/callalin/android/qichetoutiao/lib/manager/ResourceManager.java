/*
 * Counts the list pages that are open and empties ImageLoader's memory cache when the count
 * returns to zero.
 */
package cn.callalin.android.qichetoutiao.lib.manager;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表页共用的资源：每个列表页打开时 load，关闭时 release；最后一个关闭时清掉内存中的列表图片。
 */
public class ResourceManager {
    private static final ResourceManager instance = new ResourceManager();
    private int users;

    public static ResourceManager getInstance() {
        return instance;
    }

    public synchronized void load() {
        users++;
    }

    public synchronized void release() {
        // E.g. two loads then two releases clear only on the second release; the clear is skipped
        // when ImageLoader was never initialised.
        if (--users == 0 && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
