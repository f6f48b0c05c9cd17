package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.db.entity.AdvertEntity;
import cn.callalin.android.sdk.advert.db.utils.AdvertDbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A load within the ad's checkTime comes from the database, also when an item's image is not
 * served; a stale row is fetched again, and an unreadable one the service cannot replace gives
 * the default ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {
    /**
     * Prefix of the ad request for space 73. Counting it tells a service load from a database
     * load.
     */
    private static final String GET = "ads.example/api/open/advert-sdk/get.htm?adid=73";

    @Test
    public void loadsFromTheDatabaseUntilTheRowIsStale() throws Exception {
        AdHost host = new AdHost().load(new AdOptions.Builder(73).build());
        assertTrue(host.await(() -> host.loaded != null));
        assertEquals(1, host.count(GET));

        // the text item's image is not served: the ad is loaded all the same
        AdvertEntity row = AdvertDbUtils.getAdvertEntity(73, false);
        // Edits the stored JSON directly, so only a load from the row can show this change.
        row.setAdvertData(row.getAdvertData().replace("\"resourceId\":\"r1002\"",
                "\"resourceId\":\"r1002\",\"images\":[{\"url\":\"http://ads.example/img/1002.png\"}]"));
        AdvertDbUtils.insertOrUpdateAdvertEntity(row);
        host.load(new AdOptions.Builder(73).build());
        assertTrue(host.await(() -> host.loaded != null));
        assertEquals(2, host.loaded.getList().size());
        // Still one request, because the row is within its checkTime.
        assertEquals(1, host.count(GET));

        row = AdvertDbUtils.getAdvertEntity(73, false);
        // A checkTime just past makes the row stale, so the next load asks the service again.
        row.setCheckTime(System.currentTimeMillis() - 1);
        AdvertDbUtils.insertOrUpdateAdvertEntity(row);
        host.load(new AdOptions.Builder(73).build());
        assertTrue(host.await(() -> host.loaded != null));
        assertEquals(2, host.count(GET));
    }

    @Test
    public void unreadableRowWithoutTheServiceLoadsTheDefaultAd() throws Exception {
        // the filter leaves only the default ad, so the database holds both rows
        AdHost host = new AdHost().load(new AdOptions.Builder(73).setAdItemFilter(item -> item.getAdvertId() != 2001).build());
        assertTrue(host.await(() -> host.loaded != null));
        AdvertEntity row = AdvertDbUtils.getAdvertEntity(73, false);
        row.setAdvertData("{");
        AdvertDbUtils.insertOrUpdateAdvertEntity(row);

        // The domain gives no answer, so the service cannot replace the unreadable row; only the
        // stored default row is left.
        host.load(new AdOptions.Builder(73).setInterfaceDomain("http://down.example").build());
        assertTrue(host.await(() -> host.loaded != null));
        assertEquals(2001, host.loaded.getList().get(0).getAdvertId());
    }
}
