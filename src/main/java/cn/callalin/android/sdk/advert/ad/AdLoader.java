/*
 * Loads an ad for one ad id on a background task and reports the result through the event bus and,
 * if one is given, through a listener on the UI thread. loadDataAsyn counts requests per id in
 * requestLock and makes them wait in turn on a per-id Lock. It skips the request when shouldReq
 * sees too many recent failures, then calls loadAdSync and records success or failure in FAIL_MAP
 * and FAIL_REQ_TIME_MAP. loadAdSync takes the memory cache, a database row or a network response,
 * filters items, resolves proxy items or swaps in a weighted default item from loadDefaultAdSyn,
 * and downloads images. DEEP_MAP limits nested loads per id and is cleared after each request.
 */
package cn.callalin.android.sdk.advert.ad;

import android.graphics.Bitmap;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.http.HttpClient;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.UrlParamUtils;
import cn.callalin.android.sdk.advert.ad.AdOptions.AdArtifact;
import cn.callalin.android.sdk.advert.ad.AdOptions.AdItemFilter;
import cn.callalin.android.sdk.advert.ad.AdOptions.AdItemFilterProvider;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemProxy;
import cn.callalin.android.sdk.advert.db.entity.AdvertEntity;
import cn.callalin.android.sdk.advert.db.utils.AdvertDbUtils;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAdLoadFail;
import cn.callalin.android.sdk.advert.event.target.EventAdLoaded;
import cn.callalin.android.sdk.advert.exception.AdJsonParseException;
import cn.callalin.android.sdk.advert.exception.DefaultAdForProxyNotFoundException;
import cn.callalin.android.sdk.advert.exception.DefaultAdListNotFoundException;
import cn.callalin.android.sdk.advert.exception.ImageLoadFailException;
import cn.callalin.android.sdk.advert.exception.ProxyAdNotFoundException;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.utils.TaskManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载广告
 */
public class AdLoader {

    /** 日志标签 */
    public static final String TAG = "adsdk";
    /** 调试用的广告json */
    public static String debug789AdJson;
    /**
     * One Lock per ad id, with a count of the requests holding or waiting on it; the map and each
     * count are only touched inside synchronized(requestLock), since HashMap is not thread safe.
     */
    static HashMap<Integer, Lock> requestLock = new HashMap<Integer, Lock>();
    /** 随机生成器 */
    public static final Random rd = new Random(System.currentTimeMillis());

    /** 失败的次数 */
    private static final Map<Integer, Integer> FAIL_MAP = new ConcurrentHashMap<Integer, Integer>();

    /** 各id广告上次失败时间 */
    private static final Map<Integer, Long> FAIL_REQ_TIME_MAP = new ConcurrentHashMap<Integer, Long>();

    /** 嵌套深度 */
    private static final Map<Integer,Integer> DEEP_MAP = new ConcurrentHashMap<Integer,Integer>();

    /**
     * 加载广告
     * @param adViewInnerId 加载广告的视图的id，随加载结果事件一起发出
     * @param option 广告加载参数
     * @param provider 获取自定义过滤器
     * @param listener 广告加载结果回调，可以不传
     */
    public static void loadDataAsyn(final int adViewInnerId,
                                    final AdOptions option,
                                    final AdItemFilterProvider provider,
                                    final AdLoadListener listener) {

        // Returns at once; the whole load, including network, database and image work, runs on the
        // TaskManager executor, and every listener callback is posted back to the UI thread.
        TaskManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                final int adId = option.getAdId();

                final Lock lock;
                // Creating the Lock and counting the request happen in one critical section, so
                // two requests for the same id cannot each create their own Lock, and the finally
                // block below cannot remove a Lock that another request is about to wait on.
                synchronized (requestLock) {
                    if(requestLock.get(adId) == null){
                        requestLock.put(adId, new Lock());
                        AdLogger.d("add " + adId + " lock.");
                    }
                    lock = requestLock.get(adId);
                    int count = lock.increaseAndGet();
                    AdLogger.d("add request " + adId + " ,count:" + count);
                }

                // Requests for one id run one after another here; loadAdSync is also static
                // synchronized, so loads for different ids are serialised as well, while the
                // back-off check and event firing stay per id.
                synchronized (lock) {
                    // Read before loading, so EventAdLoaded reports whether a memory-cached ad
                    // existed when this request began.
                    boolean hasLoadedAd = option.getCachedAd() != null;
                    // When back-off applies nothing is loaded and no event is fired; only the
                    // listener hears onCancelRequestAd, with the current failure count.
                    if (!shouldReq(option)) {
                        AdLogger.i("loaderxx 缓存类型广告，失败"
                                + getTryTimes(option) + "次(max:"
                                + option.getMaxTryReqCountDuringCache() + "过多，取消请求..");
                        if (listener != null) {
                            AppConfig.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AdLogger.i("loaderxx onCancelRequestAd");
                                    listener.onCancelRequestAd(option.getAdId() , getTryTimes(option));
                                }
                            });
                        }
                    } else {
                        // Start time, used only for the duration logged in the finally block.
                        long timeMs = System.currentTimeMillis();
                        try {
                            // Any exception thrown while loading, including a failed image
                            // download inside loadAdSync, lands in the catch below and counts as
                            // one failure.
                            final Ad ad = loadAdSync(option, provider);
                            //提前加载图片，计算并保存宽高
                            if(ad != null && ad.getList().size() != 0){
                                for(AdItem item : ad.getList()){
                                    String imageUrl = item.getImageUrl();
                                    if(CheckUtils.hasText(imageUrl)) {
                                        // This loads each image a second time without display
                                        // options. An image that does not load leaves the item
                                        // without a size; the ad is still loaded.
                                        Bitmap b = ImageUtils.getImageLoader().loadImageSync(imageUrl);
                                        if (b == null) {
                                            continue;
                                        }
                                        // These extras are set before the event and the callback
                                        // below, so both see the sizes along with the ad.
                                        item.putExtra(AdItem.KEY_EXTRA_WIDTH, b.getWidth());
                                        item.putExtra(AdItem.KEY_EXTRA_HEIGHT, b.getHeight());
                                    }
                                }
                            }

                            // A success wipes the failure count and time for this id, so shouldReq
                            // lets the next request through at once.
                            resetFail(option);
                            EventBusFactory.getBus().fireEvent(
                                    new EventAdLoaded(ad, adViewInnerId, option, hasLoadedAd));
                            if (listener != null) {
                                AppConfig.postOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLoaded(ad);
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            if(e!=null){
                                e.printStackTrace();
                                EventBusFactory.getInstance().getEventBus().fireEvent(new EventAdLoadFail(adViewInnerId, e));
                                AdLogger.d("Fire ad load fail exception :" + e);
                            }
                            // Each failure raises the count and stamps the time that shouldReq
                            // compares with getCacheLongMs.
                            increaseFail(option);
                            if (listener != null) {
                                AppConfig.postOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onFailure(e);
                                    }
                                });
                            }
                        } finally {

                            // Runs after success or failure. The nesting depth is reset for the
                            // next request, and the Lock is dropped once no request for this id
                            // holds or waits on it; a waiting request has already counted itself,
                            // so it keeps the Lock alive.
                            synchronized (requestLock) {
                                clearDeep(option.getAdId());
                                int count = requestLock.get(adId).decreaseAndGet();
                                if (count <= 0) {
                                    requestLock.remove(adId);
                                    AdLogger.d("Remove " + adId + " lock.");
                                }
                                AdLogger.d("Finish " + adId + " ,count:" + count
                                        + "(" + (System.currentTimeMillis() - timeMs) + "ms)");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 是否应该请求，缓存的广告适用
     * @return true 应该请求；false 不管他
     */
    static boolean shouldReq(AdOptions option) {
        int tryTime = getTryTimes(option);
        boolean should = true;
        // Requests are allowed while the failure count is at most the maximum: with a maximum of
        // 2, counts 0, 1 and 2 may request, so only the third failure starts blocking.
        boolean hasOverTryTimes = tryTime > option.getMaxTryReqCountDuringCache();
        Long longTime = FAIL_REQ_TIME_MAP.get(option.getAdId());
        if (longTime == null)
            longTime = 0L;
        long timeDiff = System.currentTimeMillis() - longTime;
        if (hasOverTryTimes) {// true 超过最多失败次数
            // Once blocked, one try is allowed after getCacheLongMs has passed since the last
            // failure. Example: cacheLongMs 60000 and a last failure 20000 ms ago gives false; at
            // 61000 ms it gives true, and a further failure raises the count and restamps the
            // time, which blocks again.
            if (timeDiff > option.getCacheLongMs()) {
                should = true;
                AdLogger.d("loaderxx 超过缓存时间" + option.getCacheLongMs() + "，给他一次尝试机会：" + option.getAdId());
            } else {
                should = false;
                AdLogger.d("loaderxx 超过最多次数，还在缓存内，不让尝试");
            }
        } else {// false 次数未到
            should = true;
            AdLogger.d("loaderxx 未超过最多次数，让尝试");
        }
        return should;
    }

    /**
     * Failure count for the option's id, 0 when none is recorded.
     */
    static int getTryTimes(AdOptions option) {
        Integer count = FAIL_MAP.get(option.getAdId());
        if (count == null)
            count = 0;
        return count;
    }

    /**
     * Callers update FAIL_MAP and FAIL_REQ_TIME_MAP while holding only the per-id lock, so
     * different ids may write to them concurrently; the maps are concurrent for that.
     */
    static void increaseFail(AdOptions option) {
        int failCount = getFailCount(option) + 1;
        FAIL_MAP.put(option.getAdId(), failCount);
        FAIL_REQ_TIME_MAP.put(option.getAdId(), System.currentTimeMillis());
        AdLogger.d("loaderxx 增加广告 " + option.getAdId() + "的失败请求次数（" + failCount + "）");
    }
    /**
     * Removing both entries makes getTryTimes return 0, so shouldReq no longer blocks this id.
     */
    static void resetFail(AdOptions option) {
        FAIL_MAP.remove(option.getAdId());
        FAIL_REQ_TIME_MAP.remove(option.getAdId());
        AdLogger.d("loaderxx 清空广告  " + option.getAdId() + "的失败请求次数");
    }
    private static int getFailCount(AdOptions option) {
        Integer count = FAIL_MAP.get(option.getAdId());
        if (count == null) count = 0;
        return count;
    }

    // -------------------------------------------
    // -------------------------------------------
    // -------------------------------------------
    // 以下同步操作
    // -------------------------------------------
    // -------------------------------------------
    // -------------------------------------------

    /**
     * 加载广告
     * @param option
     *            广告加载参数
     * @param provider
     *            自定义过滤器
     * @return 加载到的广告
     * @throws IOException
     *             网络IO导致的失败
     * @throws JSONException
     *             服务器返回的数据无法解析成json
     */
    static synchronized Ad loadAdSync(AdOptions option, AdItemFilterProvider provider)
            throws IOException, JSONException {
        // Every nested default-ad load also calls increaseDeepAndCheck and leaves its level when
        // it returns; clearDeep resets the counter after each top-level request.
        increaseDeepAndCheck(option.getAdId());
        final int adId = option.getAdId();

        AdvertUtils.statisticsEvent("开始请求广告", 0, null);
        AdvertUtils.statisticsEvent("开始请求广告", adId, null);

        // 1、首先加载广告
        AdLogger.i("Loading ad " + option.getAdId());
        // A memory-cached ad is returned as it is: it is not filtered, its proxies and images are
        // not handled, and the artifact is not touched.
        Ad ad = option.getCachedAd();
        if (ad != null) {
            AdvertUtils.statisticsEvent("获得内存缓存广告", option.getAdId(), null);
        } else {
            // deleteExpiredData takes no id, so this clears the expired rows of every id, not just
            // adId.
            deleteExpireData(adId);

            // The boolean matches the flag that persistAd and persistDefaultAd set with
            // setDefaultAd: false here, true in loadDefaultAdSyn.
            AdvertEntity advert = AdvertDbUtils.getAdvertEntity(adId, false);
            boolean needRequest = false;
            if (advert == null) {
                needRequest = true;
                AdLogger.i("本地没有缓存");
            }
            if (advert != null) {
                // checkTime holds absolute ms; requestAdvert leaves it at 0 when the server gives
                // no positive checkTime, so such a row is stale on every load.
                if (System.currentTimeMillis() > advert.getCheckTime()) {
                    needRequest = true;
                    AdvertUtils.statisticsEvent("数据过期", adId, null);
                    AdLogger.i("DB ad of " + adId + " expired");
                } else {
                    AdLogger.i("数据没有过期");
                }
            }
            // 数据库最新的
            ad = null;
            try {
                // advert may be null here: Ad(null) gives an empty ad. An unreadable row raises
                // AdJsonParseException, so that a network request is triggered; if that gets
                // nothing too, ad stays null and the default ad is loaded below.
                ad = new Ad(advert);
            } catch (AdJsonParseException e) {
                needRequest = true;
            }
            // If the network request gives nothing, ad keeps the stale database copy parsed above,
            // and that copy is used.
            if (needRequest) {
                // 从服务器获取数据
                AdLogger.i("Try to fetch ad " + adId + " by net");
                AdvertEntity serverAdvert = requestAdvert(adId, option, false);
                if (serverAdvert != null) {
                    AdLogger.i("请求广告成功");
                    try {
                        // Parsing comes before persisting, so a response that cannot be parsed is
                        // never written to the database and the old row stays.
                        ad = new Ad(serverAdvert);
                        persistAd(option, adId, serverAdvert, ad);
                    } catch (AdJsonParseException e) {
                        AdvertUtils.statisticsEvent("JSON解析失败", adId, null);
                        throw new AdJsonParseException(
                                "Fail to parse new data from server,please contact with server developer about "
                                        + Ad.class.getName() + "'s json format.", e);
                    }
                } else {
                    AdLogger.i("请求广告失败");
                }
            } else {
                AdvertUtils.statisticsEvent("使用数据库数据", adId, null);
                AdLogger.i("数据无需更新，使用本地缓存");
            }

            // 2、判断广告数据本身是否错误
            if (ad == null || CheckUtils.isEmpty(ad.getList())) {
                AdLogger.i("数据列表是空，请求默认广告");
                AdvertUtils.statisticsEvent("广告是空列表", adId, null);
                // The default ad is returned without the proxy and second-filter steps below, and
                // the normal-ad artifact fields are left as they were.
                ad = loadDefaultAdSyn(option, provider);
            } else {
                AdLogger.i("---------开始处理广告-----------");
                // The loop edits ad.getList() in place: a removal steps i back so that the item
                // shifted into slot i is checked next, and a replacement puts a default item into
                // slot i.
                for (int i = 0; i < ad.getList().size(); i++) {
                    AdItem adItem = ad.getList().get(i);
                    // 根据provider过滤
                    boolean shouldFilter = false;
                    // An item is removed as soon as any filter returns true; with no provider or
                    // no filters, every item stays.
                    if (provider != null && !CheckUtils.isEmpty(provider.getFilters()) ) {
                        for (AdItemFilter filter : provider.getFilters()) {
                            shouldFilter = filter.doFilter(adItem);
                            if (shouldFilter) {
                                break;
                            }
                        }
                    }
                    if (shouldFilter) {
                        ad.getList().remove(i);
                        AdLogger.i("移除所有不匹配的广告:" + adItem.getAdvertId());
                        i--;
                        continue;
                    }

                    String image = null;
                    if (adItem.isProxyAd()) {
                        AdLogger.i("发现第三方广告，准备处理");
                        // The value falls in 0..99. The proxy is used when showPercent >
                        // probability. So showPercent 100 always uses the proxy, and 0 never does.
                        int probability = rd.nextInt(100);

                        boolean needRequestProxy = true;
                        if (adItem.getShowPercent() > probability) {
                            AdLogger.i("命中第三方广告，使用第三方广告，第三方广告命中率：" + adItem.getShowPercent()
                                    + "，随机值：" + probability);
                        } else {
                            // A missed draw still uses the proxy when the item does not allow a
                            // default ad.
                            if (!adItem.isFetchDefaultAdvert()) {
                                AdLogger.i("命中第三方广告，使用第三方广告，第三方广告命中率：" + adItem.getShowPercent()
                                        + "，随机值：" + probability);
                            } else {
                                AdLogger.i("未命中第三方广告，准备展示默认广告 , 第三方命中率：" + adItem.getShowPercent() + "，随机值：" + probability);
                                // Exceptions from this default load, such as
                                // DefaultAdListNotFoundException, are not caught here and fail the
                                // whole load.
                                Ad defaultAd = loadDefaultAdSyn(option, provider);
                                // Only a non-empty default list replaces the proxy item; otherwise
                                // needRequestProxy stays true and the proxy is requested after
                                // all.
                                if (defaultAd != null
                                        && CheckUtils.isNotEmpty(defaultAd.getList())) {
                                    needRequestProxy = false;
                                    // 执行权重排序并使用所处位置广告
                                    AdItem defaultItem = calculateWeightAndGetAdItem(defaultAd);
                                    ad.getList().set(i, defaultItem);
                                    AdLogger.i("替换第三方广告为默认广告成功，第三方命中率：" + adItem.getShowPercent() + ",随机值:"
                                            + probability + "!");
                                    // The image is taken only for image or proxy items; for any
                                    // other default item, image stays null and nothing is
                                    // downloaded.
                                    if (defaultItem.isImageOrProxyAd()) {
                                        image = defaultItem.getImageUrl();
                                        AdLogger.i("获得默认广告图片地址：" + image);
                                    }
                                }
                            }
                        }

                        if (needRequestProxy) {
                            AdLogger.i("Load proxy for ad " + adId);
                            try {
                                // The proxy response comes from the item's outside URL. It is
                                // filled again into a new AdItemProxy, which is kept on the item
                                // as the "proxy" extra, and its image URL is downloaded below.
                                JSONObject proxy = getAdItemProxy(adId,
                                        adItem.getOutsideAdvertUrl());
                                AdItemProxy proxyObj = new AdItemProxy()
                                        .fill(proxy);
                                adItem.putExtra("proxy", proxyObj);
                                image = proxyObj.getImageUrl();
                                AdLogger.i("Load proxy success : " + proxy);
                            } catch (ProxyAdNotFoundException | IOException | JSONException e) {
                                // An empty or unsuccessful proxy response, a network error or bad
                                // JSON all land here.
                                AdLogger.i("第三方广告获取失败");
                                // Rethrowing ends the whole load with the proxy exception.
                                if (!adItem.isFetchDefaultAdvert()) {
                                    AdLogger.i("服务器配置不能获取默认，返回'广告未找到'异常");
                                    throw e;
                                } else {
                                    AdLogger.i("服务器配置，获取默认，获取默认广告");
                                }

                                AdLogger.i("Load proxy fail : "
                                        + e.getClass().getSimpleName()
                                        + ",fetch default ad");
                                Ad defaultAd = null;
                                boolean shouldThrowFail = false;
                                try {
                                    // An empty or missing default list and
                                    // DefaultAdListNotFoundException, which the depth check also
                                    // throws, both become DefaultAdForProxyNotFoundException; any
                                    // other exception from this call passes through unchanged.
                                    defaultAd = loadDefaultAdSyn(option, provider);
                                    if (defaultAd == null || CheckUtils.isEmpty(defaultAd.getList())) {
                                        shouldThrowFail = true;
                                    }
                                } catch (DefaultAdListNotFoundException defaultException) {//嵌套广告没获取默认广告
                                    shouldThrowFail = true;
                                }
                                if(shouldThrowFail){
                                    AdLogger.i("获取代理广告的默认广告失败，抛出异常");
                                    throw new DefaultAdForProxyNotFoundException(
                                            "Load default ad for proxy with id " + adId
                                                    + " fail.");
                                }
                                // 执行权重排序并使用所处位置广告
                                AdItem defaultItem = calculateWeightAndGetAdItem(defaultAd);
                                // Unlike the branch above, the image is taken whatever the default
                                // item's type.
                                image = defaultItem.getImageUrl();
                                ad.getList().set(i, defaultItem);
                                AdLogger.i("Load proxy default ad success,replace at "
                                        + i
                                        + " of item list,and fetch proxy default image url:"
                                        + image);
                            }
                        }
                    } else if (adItem.isImageAd()) {
                        AdLogger.i("发现图片广告，准备处理");
                        image = adItem.getImageUrl();
                    }
                    // 3.4、下载广告图片
                    AdLogger.i("下载广告图片");
                    // adItem is still the item first read from slot i, so a failed download is
                    // reported under its id even when the image belongs to a default replacement.
                    // A download failure throws ImageLoadFailException and ends the whole load; an
                    // empty image does nothing.
                    downloadImageSyn(adItem, image);
                    AdLogger.i("下载广告图片成功");

                    // 第二次过滤, of the item now in slot i (a default ad may have replaced it)
                    adItem = ad.getList().get(i);
                    // The second pass lets filters reject a default item that replaced a proxy, or
                    // an item whose proxy extra was just set.
                    shouldFilter = false;
                    if (provider != null && !CheckUtils.isEmpty(provider.getFilters()) ) {
                        for (AdItemFilter filter : provider.getFilters()) {
                            shouldFilter = filter.doFilter(adItem);
                            if (shouldFilter) {
                                break;
                            }
                        }
                    }
                    if (shouldFilter) {
                        ad.getList().remove(i);
                        AdLogger.i("移除所有不匹配的广告:" + adItem.getAdvertId());
                        // No continue is needed here: i-- at the end of the body makes the loop
                        // check this slot again.
                        i--;
                    }
                }

                AdLogger.i("---------结束处理广告-----------");

                // When every item was filtered out, the default ad takes the list's place, and
                // only the default artifact fields are set, by loadDefaultAdSyn.
                if (CheckUtils.isEmpty(ad.getList())) {
                    //移除广告后，没有广告可用了，所以要获取默认
                    AdLogger.i("移除所有不匹配的广告，发现列表是空，请求默认广告");
                    ad = loadDefaultAdSyn(option, provider);
                } else {
                    // 4、添加artifact信息
                    if (option.getAdArtifact() == null) {
                        // The artifact is created once and then reused, so normal and default
                        // results are kept on the same option.
                        option.setAdArtifact(new AdArtifact(option));
                        AdLogger.i("Create artifact for ad " + adId);
                    }
                    // 记下获取时间
                    option.getAdArtifact().setFetchTimeMs(System.currentTimeMillis());
                    // Only a fully processed, non-empty normal ad is stored here; default results
                    // go to the default fields in loadDefaultAdSyn.
                    option.getAdArtifact().setAd(ad);
                    AdLogger.i("Load " + adId + " finish normal,set showTime "
                            + option.getAdArtifact().getFetchTimeMs());
                }
            }
        }
        // Returns without leaving its nesting level; the depth it added is cleared by clearDeep in
        // loadDataAsyn.
        return ad;
    }

    /**
     * Called only after the server row has parsed into an Ad, so each row written here was
     * parseable when stored.
     */
    private static void persistAd(AdOptions option, int adId, AdvertEntity advertFromServer,
                                  Ad adObj) {
        // 持久化广告数据
        advertFromServer.setDefaultAd(false);
        AdvertDbUtils.insertOrUpdateAdvertEntity(advertFromServer);
        AdLogger.i("Persist " + adId + " finish");
    }

    /**
     * Loads the default ad the way loadAdSync loads the normal one: from the memory cache, from
     * the database row flagged true, or from the default interface. It has no proxy handling, it
     * throws DefaultAdListNotFoundException where loadAdSync would fall back, and it stores its
     * result in the artifact's default fields. It is static synchronized on the same class, so it
     * can be entered from inside loadAdSync.
     */
    private static synchronized Ad loadDefaultAdSyn(AdOptions option, AdItemFilterProvider provider) {
        // Adds one nesting level, which is taken off again just before a normal return; a throw
        // leaves the level for clearDeep.
        increaseDeepAndCheck(option.getAdId());
        final int adId = option.getAdId();

        AdvertUtils.statisticsEvent("开始请求默认广告", 0, null);
        AdvertUtils.statisticsEvent("开始请求默认广告", adId, null);

        // 1、首先加载广告
        AdLogger.i("(Default)Loading ad " + option.getAdId());
        // A memory-cached default ad skips every check below, including the empty-list check, and
        // is returned as it is.
        Ad ad = option.getCachedDefaultAd();
        if (ad != null) {
            AdvertUtils.statisticsEvent("获得内存缓存默认广告", adId, null);
        } else {
            deleteExpireData(adId);

            AdvertEntity advert = AdvertDbUtils.getAdvertEntity(adId, true);
            boolean needRequest = false;
            if (advert == null) {
                AdLogger.i("(Default)本地没有缓存");
                needRequest = true;
            }
            if (advert != null) {
                if (System.currentTimeMillis() > advert.getCheckTime()) {
                    needRequest = true;
                    AdvertUtils.statisticsEvent("数据过期", adId, null);
                    AdLogger.i("(Default)DB ad of " + adId + " expired");
                } else {
                    AdLogger.i("(Default)数据没有过期");
                }
            }
            // 数据库最新的
            ad = null;
            try {
                // A null advert gives an empty ad, as in loadAdSync, and a parse failure forces a
                // network request.
                ad = new Ad(advert);
            } catch (AdJsonParseException e) {
                needRequest = true;
            }
            if (needRequest) {
                // 从服务器获取数据
                AdLogger.i("(Default)Try to fetch ad " + adId + " by net");
                // true selects the default interface and bypasses the debug JSON in requestAdvert.
                AdvertEntity serverAdvert = requestAdvert(adId, option, true);

                if (serverAdvert != null) {
                    AdLogger.i("(Default)请求广告成功");
                    try {
                        ad = new Ad(serverAdvert);
                        persistDefaultAd(option, adId, serverAdvert, ad);
                    } catch (AdJsonParseException e) {
                        AdvertUtils.statisticsEvent("默认广告JSON解析失败", adId, null);
                        throw new AdJsonParseException(
                                "(Default)Fail to parse new data from server,please contact with server developer about "
                                        + Ad.class.getName() + "'s json format.", e);
                    }
                } else {
                    AdLogger.i("(Default)请求广告失败");
                }
            } else {
                AdvertUtils.statisticsEvent("默认广告使用数据库数据", adId, null);
                AdLogger.i("(Default)数据无需更新，使用本地缓存");
            }

            // A missing or empty default list is treated as an error, because there is nothing
            // further to fall back to.
            if (ad == null || CheckUtils.isEmpty(ad.getList())) {
                AdLogger.i("(Default)列表是空，报错");
                throw new DefaultAdListNotFoundException();
            }

            // 2、过滤并下载图片
            for (int i = 0; i < ad.getList().size(); i++) {
                // Filtering works in place as in loadAdSync, but every kept item has its image
                // downloaded, whatever its type.
                AdItem adItem = ad.getList().get(i);
                // 根据provider过滤
                boolean shouldFilter = false;
                if (provider != null && !CheckUtils.isEmpty(provider.getFilters()) ) {
                    for (AdItemFilter filter : provider.getFilters()) {
                        shouldFilter = filter.doFilter(adItem);
                        if (shouldFilter) {
                            break;
                        }
                    }
                }
                if (shouldFilter) {
                    ad.getList().remove(i);
                    AdLogger.i("(Default)Remove ad item: " + adItem.getAdvertId());
                    i--;
                    continue;
                }

                String image = adItem.getImageUrl();
                AdLogger.i("(Default)Get ad image url : " + image);
                // 3.4、下载广告图片
                try {
                    // One failed image download discards the whole default list by throwing
                    // DefaultAdListNotFoundException, which loadAdSync's proxy fallback turns into
                    // DefaultAdForProxyNotFoundException.
                    AdLogger.i("开始下载图片");
                    downloadImageSyn(adItem, image);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new DefaultAdListNotFoundException();
                }
            }

            if (CheckUtils.isEmpty(ad.getList())) {
                AdLogger.i("(Default)根据条件移除所有列表，列表是空，报错");
                throw new DefaultAdListNotFoundException();
            }
            // 4、添加artifact信息
            if (option.getAdArtifact() == null) {
                option.setAdArtifact(new AdArtifact(option));
                AdLogger.i("(Default)Create artifact for ad " + adId);
            }
            // 记下获取时间
            option.getAdArtifact().setDefaultFetchTimeMs(System.currentTimeMillis());
            option.getAdArtifact().setDefaultAd(ad);
            AdLogger.i("(Default)Load " + adId + " finish normal,set showTime "
                    + option.getAdArtifact().getDefaultFetchTimeMs());
        }
        // This load's level of nesting ends as it returns.
        DEEP_MAP.put(adId, DEEP_MAP.get(adId) - 1);
        return ad;
    }

    private static void persistDefaultAd(AdOptions option, int adId, AdvertEntity serverAdvert,
                                         Ad adObj) {
        // 持久化广告数据
        serverAdvert.setDefaultAd(true);
        AdvertDbUtils.insertOrUpdateAdvertEntity(serverAdvert);
        AdLogger.i("(Default)Persist " + adId + " finish");
    }

    /**
     * Allows at most 4 nested load calls per id between clears. The 5th level clears the depth and
     * throws. A default load that returns leaves its level, so loadAdSync (1) may call
     * loadDefaultAdSyn (2) for any number of items.
     */
    private static void increaseDeepAndCheck(int adId){
        Integer deep = DEEP_MAP.get(adId);
        if(deep == null)deep = 0;
        // Example: stored depths 1 to 4 pass. A stored 4 becomes 5 here, which clears the entry,
        // so the next load for the id starts again at 1.
        deep++;
        if(deep > 4) {
            clearDeep(adId);
            AdLogger.i(adId + " throw exception cause of deep :" + deep);
            AdvertUtils.statisticsEvent("广告载入过多导致失败",adId,null);
            // This is the exception that loadAdSync's proxy fallback catches, so in that path it
            // becomes DefaultAdForProxyNotFoundException.
            throw new DefaultAdListNotFoundException(adId);
        }
        DEEP_MAP.put(adId,deep);
        AdLogger.i(adId + " deep increase:" + deep);
    }
    /**
     * Only removes the entry; a depth is logged only when one was stored.
     */
    static void clearDeep(int adId){
        Integer deep = DEEP_MAP.remove(adId);
        if(deep != null){
            AdLogger.i(adId + " deep clear:" + deep);
        }
    }


    /**
     * Downloads synchronously with the shared display options. A blank URL is skipped; a null
     * bitmap is recorded in statistics, split by whether the network is up, and then thrown as
     * ImageLoadFailException.
     */
    private static void downloadImageSyn(AdItem adItem, String image) {
        if (CheckUtils.hasText(image)) {
            Bitmap bitmap = ImageUtils.getImageLoader().loadImageSync(image,
                    AdvertUtils.getDisplayImageOptions());
            if (bitmap == null) {
                if(CheckUtils.isNetworkAvailable()){
                    AdvertUtils.statisticsEvent("加载图片失败",adItem.getAdvertId(),null);
                }else{
                    AdvertUtils.statisticsEvent("无网络导致加载图片失败",adItem.getAdvertId(),null);
                }
                throw new ImageLoadFailException(adItem.getAdvertId(), "Fail to load image for AdItem "
                        + adItem.getAdvertId() + ".");
            }
        } else {
            AdLogger.i("图片是空，不处理");
        }
    }

    private static void deleteExpireData(int adId) {
        int affect = AdvertDbUtils.deleteExpiredData();
        if (affect > 0) {
            AdLogger.i("Delete all ad of " + adId + " that expired,effect " + affect);
        }
    }

    /**
     * 按照权重随机选出一个广告
     */
    public static AdItem calculateWeightAndGetAdItem(Ad ad) {
        AdItem adItem = null;
        // A single item is returned even when its weight is 0.
        if (ad.getList().size() == 1) {
            AdLogger.i("weight 只有一个广告，权重无需计算，直接使用。");
            adItem = ad.getList().get(0);
        } else {
            //首先排除权重是0的，仅计算上权重的。
            List<AdItem> list = new ArrayList<AdItem>(ad.getList());
            int sum = 0;
            // sum adds every weight, and zero weights add nothing, so it equals the total weight
            // of the items kept in list.
            for (AdItem item : ad.getList()) {
                sum += item.getWeight();
                if(item.getWeight() == 0) {
                    AdLogger.i("weight 移除广告item：" + item.getAdvertId() + "，因为权重是0");
                    list.remove(item);
                }
            }
            AdLogger.i("weight 移除权重是0的广告后，剩余"+list.size()+"个广告。");
            // When all weights are 0, the first item of the original list is used.
            if(list.size() == 0) {
                AdLogger.i("weight 直接返回剩余的一个广告");
                return ad.getList().get(0);
            }
            // Example: weights A=3, B=0, C=2 give sum 5 and list [A, C]; ranNum 1 to 3 picks A and
            // 4 or 5 picks C, so A is chosen 3 times in 5.
            int ranNum = rd.nextInt(sum) + 1;//random in 1..sum
            AdLogger.i("weight 根据区间1到"+sum+"，获取随机数："+ranNum);
            int rangeEnd = 0;
            for (int i = 0; i < list.size(); i++) {
                rangeEnd += list.get(i).getWeight();
                if(ranNum <= rangeEnd) {
                    AdLogger.i("weight 随机数"+ranNum+"在"+rangeEnd+"区间内，使用第" + (i + 1) +"个广告");
                    adItem = list.get(i);
                    break;
                }else{
                    AdLogger.i("weight 随机数"+ranNum+"不在"+rangeEnd+"区间内，继续判断");
                }
            }
            // Used when no cumulative range reaches ranNum.
            if(adItem == null){
                AdLogger.i("weight 无法根据权重计算到区间！返回第1个广告");
                adItem = list.get(0);
            }
        }

        return adItem;
    }

    /**
     * Counts the requests for one id that hold or wait on this object; size has no synchronisation
     * of its own and is changed only under the requestLock monitor.
     */
    static class Lock {
        private int size;

        public int increaseAndGet() {
            size++;
            return size;
        }

        public int decreaseAndGet() {
            size--;
            return size;
        }
    }

    /**
     * Fetches the normal or default ad data for adId and wraps the raw response in an AdvertEntity
     * with absolute cache and check times. It returns null instead of throwing when the request
     * fails, the body is not JSON or success is false, so callers fall back to the database copy.
     */
    private static AdvertEntity requestAdvert(int adId, AdOptions option, boolean isDefault) {
        AdvertEntity advertEntity;

        // The debug JSON only replaces normal ads; default requests always go to the server.
        if(AppConfig.isDebug() && debug789AdJson != null && !isDefault){//开发模式下返回debug广告
            AdLogger.e("---------------当前处于返回debug数据状态！！！！----------------");
            advertEntity = new AdvertEntity();
            advertEntity.setSpaceId(adId);
            advertEntity.setAdvertData(debug789AdJson);
            // This checkTime is far below System.currentTimeMillis(), so after persistAd stores
            // the row, each later load treats it as expired and requests again, getting the debug
            // JSON again.
            advertEntity.setCheckTime(10001000);
            advertEntity.setExpiredTime(10001000);
            advertEntity.setCreateTime(System.currentTimeMillis());

        }else {
            String adTypeName = isDefault ? "默认" : "原始";
            AdvertUtils.statisticsEvent("请求"+adTypeName+"广告数据", adId, null);
            // The URL is the domain plus the normal or default interface path, followed by the
            // adid query parameter and the shared parameters.
            String reqUrlPrefix = isDefault ? (option.getInterfaceDomain() + option
                    .getInterfaceDefaultAd()) : (option.getInterfaceDomain() + option
                    .getInterfaceAd());
            advertEntity = null;
            try {
                StringBuilder url = new StringBuilder(reqUrlPrefix);
                url.append("?adid=").append(adId);
                UrlParamUtils.appendParams(url, "4.3", null, true,
                        null);
                AdLogger.i("请求"+adTypeName+"广告URL：" + url.toString());
                HttpClient httpOperation = new HttpClient();
                String json = httpOperation.httpGet(url.toString());
                AdLogger.i("请求"+adTypeName+"广告结果：" + json);
                JSONObject obj = new JSONObject(json);
                if (obj.optBoolean("success")) {
                    AdvertUtils.statisticsEvent("请求"+adTypeName+"广告数据成功", adId, null);
                    // 获取各种过期时间
                    long now = System.currentTimeMillis();
                    // Server times are in seconds. Example: checkTime 600 at time T gives
                    // T+600000, so the stored row is used without a request for ten minutes; 0 or
                    // a missing value stays 0, which for checkTime makes every later load request
                    // again.
                    long cacheMs = 1000 * obj.optLong("cacheTime");
                    long checkMs = 1000 * obj.optLong("checkTime");
                    if (cacheMs > 0) {
                        cacheMs += now;
                    }

                    if (checkMs > 0) {
                        checkMs += now;
                    }
                    advertEntity = new AdvertEntity();
                    advertEntity.setSpaceId(adId);
                    // The whole response is stored as the advert data, which new Ad(...) later
                    // reads.
                    advertEntity.setAdvertData(json);
                    advertEntity.setCheckTime(checkMs);
                    advertEntity.setCreateTime(now);
                    advertEntity.setExpiredTime(cacheMs);

                } else {
                    AdvertUtils.statisticsEvent("请求"+adTypeName+"广告失败（success=false）", adId, null);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Every exception ends in a null result; the statistics event records whether the
                // network was up.
                if(CheckUtils.isNetworkAvailable()){
                    AdvertUtils.statisticsEvent("有网请求"+adTypeName+"广告失败",adId,e);
                }else{
                    AdvertUtils.statisticsEvent("无网请求"+adTypeName+"广告失败",adId,e);
                }
            }
        }
        return advertEntity;
    }

    /**
     * Requests the proxy URL with the shared parameters and returns its JSON only when the body is
     * non-empty and AdItemProxy reports success; otherwise it throws ProxyAdNotFoundException.
     * Network and JSON errors propagate as IOException or JSONException. The local AdItemProxy
     * serves only this success check; the caller builds its own from the returned JSON.
     */
    private static JSONObject getAdItemProxy(int adId, String proxyUrl) throws IOException,
            JSONException {
        AdItemProxy proxy = new AdItemProxy();
        AdvertUtils.statisticsEvent("请求456广告数据",adId,null);
        StringBuilder urlSb = new StringBuilder(proxyUrl);
        UrlParamUtils.appendParams(urlSb, "4.3", null, true, null);
        AdLogger.i("proxy: " + urlSb.toString());
        HttpClient httpOperation = new HttpClient();
        String json = httpOperation.httpGet(urlSb.toString());
        if (CheckUtils.isEmptyText(json)) {
            throw new ProxyAdNotFoundException(adId);
        }
        JSONObject obj = new JSONObject(json);
        proxy.fill(obj);
        if(!proxy.isSuccess()){
            AdvertUtils.statisticsEvent("请求456广告数据失败",adId,null);
            throw new ProxyAdNotFoundException(adId);
        }
        AdLogger.d("load proxy success " + adId);
        AdvertUtils.statisticsEvent("请求456广告数据成功",adId,null);

        return obj;
    }

}
