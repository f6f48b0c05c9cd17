/*
 * The private on-methods are the bus callbacks for the two events AdManager registers. They pick
 * the URLs for each event and pass the network and database work to a TaskManager task.
 * uploadOffline runs on the caller's thread, which AdManager.loadAd makes a TaskManager task. Both
 * paths share the AdvertDbUtils tables: track writes offline statistics and outside URLs, and
 * uploadOffline reads, sends and deletes them.
 */
package cn.callalin.android.sdk.advert.event.handler;

import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.http.HttpClient;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.UrlParamUtils;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemProxy;
import cn.callalin.android.sdk.advert.db.entity.OfflineStatisticsEntity;
import cn.callalin.android.sdk.advert.db.entity.OutSideOfflineStatistics;
import cn.callalin.android.sdk.advert.db.utils.AdvertDbUtils;
import cn.callalin.android.sdk.advert.event.target.EventAdItemClick;
import cn.callalin.android.sdk.advert.event.target.EventAdItemView;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.TaskManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tracks the views and clicks of ad items and opens the landing page of a click. The tracking URLs
 * of the item and of its proxy are hit; without network the event is kept as an offline statistic
 * and its URLs as outside tracking data, and uploadOffline sends them later. An item is tracked as
 * viewed once: this handler is registered before the item views that mark it viewed.
 */
public class EventInterceptorHandler {

    /**
     * A click waiting for the app's AdOptions.OnAdViewClick; nothing sets one, so clicks go on.
     */
    public static class Pending {
    }

    private void onEventAdItemClick(EventAdItemClick e) {
        AdItem item = e.getAdItem();
        AdItemProxy proxy = (AdItemProxy) item.getExtra("proxy");
        // A missing track options object counts as tracking on, so clicks are tracked unless the
        // options turn them off.
        if (e.getTrackOptions() == null || e.getTrackOptions().isTrackClick()) {
            track(e.getAd(), item, item.getClickTrackUrls(), proxy == null ? null : proxy.getClickTrackUrls());
        }
        // A fetched proxy's click URL replaces the item's; an empty URL ends the click after
        // tracking, with nothing opened.
        String url = proxy == null ? item.getClickUrl() : proxy.getClickUrl();
        if (CheckUtils.isEmpty(url)) {
            return;
        }
        // A proxy of the call-phone type opens the dialer with the URL as the number; everything
        // else opens as a view intent.
        Intent intent = proxy != null && AdItemProxy.PROXY_ACTION_TYPE_CALL_PHONE.equals(proxy.getType())
                ? new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url))
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The application context is not an activity, and Android requires this flag to start an
        // activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

    private void onEventAdItemView(EventAdItemView e) {
        AdOptions options = e.getAdOptions();
        AdItem item = e.getAdItem();
        // A view is skipped when tracking of views is off, or when the artifact already counts the
        // item as viewed.
        if ((options.getTrackOptions() != null && !options.getTrackOptions().isTrackView())
                || (options.getAdArtifact() != null && options.getAdArtifact().isViewed(item))) {
            return;
        }
        AdItemProxy proxy = (AdItemProxy) item.getExtra("proxy");
        track(e.getAd(), item, item.getViewTrackUrls(), proxy == null ? null : proxy.getViewTrackUrls());
    }

    private static void track(final Ad ad, final AdItem item, List<String> itemUrls, List<String> proxyUrls) {
        // The lists are copied and merged on the calling thread before the task runs; the item's
        // URLs come first, then the proxy's.
        final List<String> urls = new ArrayList<String>(itemUrls);
        if (proxyUrls != null) {
            urls.addAll(proxyUrls);
        }
        TaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Network is checked once, when the task runs. Offline, one statistic row is
                // written with the time of the run.
                boolean online = CheckUtils.isNetworkAvailable();
                if (!online) {
                    OfflineStatisticsEntity statistics = new OfflineStatisticsEntity();
                    statistics.setSpaceId(ad.getId());
                    statistics.setAdvertId(String.valueOf(item.getAdvertId()));
                    statistics.setResourceId(item.getResourceId());
                    statistics.setOfflineTime(System.currentTimeMillis());
                    AdvertDbUtils.inserteOfflineEntity(statistics);
                }
                for (String url : urls) {
                    // Offline, every URL is stored; online, only those whose request failed. Two
                    // URLs while offline give one statistic row and two outside rows.
                    if (!online || !hit(url)) {
                        AdvertDbUtils.inserteOutsideOfflineTrackData(url);
                    }
                }
            }
        });
    }

    /**
     * Success means the GET threw nothing; the answer is not read, and any exception is logged and
     * counts as a failure.
     */
    private static boolean hit(String url) {
        try {
            new HttpClient().httpGet(url);
            return true;
        } catch (Exception e) {
            AdLogger.i("Track " + url + " failed: " + e);
            return false;
        }
    }

    /**
     * Sends what was tracked offline: the outside tracking URLs again, and the offline statistics
     * to the ad server's offline interface. What was sent is deleted.
     */
    public static void uploadOffline(AdOptions options) {
        // Runs before reading, so rows deleted here are never sent.
        AdvertDbUtils.deleteIllegalTrackDatas();
        List<Long> sent = new ArrayList<Long>();
        for (OutSideOfflineStatistics data : AdvertDbUtils.getOutsideOfflineTrackDatas()) {
            // Only the ids of URLs that were hit are collected, so failed ones stay stored for the
            // next upload.
            if (hit(data.getTrackUrl())) {
                sent.add(data.getId());
            }
        }
        AdvertDbUtils.deleteOutsideOfflineTrackDatas(sent);

        List<OfflineStatisticsEntity> list = AdvertDbUtils.getOfflineEntityList();
        // No statistics means no request to the ad server.
        if (list.isEmpty()) {
            return;
        }
        try {
            JSONArray array = new JSONArray();
            for (OfflineStatisticsEntity entity : list) {
                array.put(new JSONObject()
                        .put("spaceId", entity.getSpaceId())
                        .put("advertId", entity.getAdvertId())
                        .put("resourceId", entity.getResourceId())
                        .put("offlineTime", entity.getOfflineTime()));
            }
            StringBuilder url = new StringBuilder(options.getInterfaceDomain() + options.getInterfaceOfflineTrack());
            // The statistics go as one URL-encoded JSON array in the data parameter.
            url.append("?data=").append(URLEncoder.encode(array.toString(), "UTF-8"));
            UrlParamUtils.appendParams(url, "4.3", null, true, null);
            // The rows are cleared only when the answer says success; a failed request, a bad
            // answer or any exception keeps them for the next upload.
            if (new JSONObject(new HttpClient().httpGet(url.toString())).optBoolean("success")) {
                AdvertDbUtils.clearOfflineEntityDatas();
            }
        } catch (Exception e) {
            AdLogger.i("Upload offline statistics failed: " + e);
        }
    }
}
