/*
 * Before each test, the singleton INSTANCE of AdvertDB is cleared by reflection, so the database
 * is opened again. Each test then writes rows through save or the insert methods and reads them
 * back through AdvertDbUtils queries. Together they check the key of space and default flag,
 * deletion by expiry time, and the filtering of outside tracking URLs.
 */
package cn.callalin.android.sdk.advert.db.utils;

import cn.callalin.android.sdk.advert.db.AdvertDB;
import cn.callalin.android.sdk.advert.db.entity.AdvertEntity;
import cn.callalin.android.sdk.advert.db.entity.OutSideOfflineStatistics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The queries of AdvertDbUtils over the mapping of core.db: tables and columns by name, the
 * default flag as 1/0, millisecond times, row ids.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertDbUtilsTest {

    @Before
    public void newDatabase() throws Exception {
        // With INSTANCE set to null, the next access opens a new database instead of reusing the
        // one from an earlier test.
        Field instance = AdvertDB.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Only the space id, the default flag, the data and the expiry are set; the other columns keep
     * the values of a new entity.
     */
    private static AdvertEntity save(int spaceId, boolean defaultAd, String data, long expiredTime) {
        AdvertEntity entity = new AdvertEntity();
        entity.setSpaceId(spaceId);
        entity.setDefaultAd(defaultAd);
        entity.setAdvertData(data);
        entity.setExpiredTime(expiredTime);
        AdvertDbUtils.insertOrUpdateAdvertEntity(entity);
        return entity;
    }

    @Test
    public void keepsOneRowPerSpaceAndDefaultFlag() {
        AdvertEntity first = save(73, false, "first", 0);
        save(73, true, "default", 0);
        AdvertEntity second = save(73, false, "second", 0);

        // The second save for (73, false) updates the first row instead of adding one, so both
        // entities carry the same id. The (73, true) row is kept apart from them.
        assertEquals(first.getId(), second.getId());
        assertEquals("second", AdvertDbUtils.getAdvertEntity(73, false).getAdvertData());
        AdvertEntity defaultAd = AdvertDbUtils.getAdvertEntity(73, true);
        assertEquals("default", defaultAd.getAdvertData());
        assertTrue(defaultAd.isDefaultAd());
    }

    @Test
    public void deletesExpiredRowsButNotThoseWithoutExpiry() {
        // An expiry of 0 stands for no expiry. Rows are written with one past expiry, one of 0 and
        // one in the future.
        long now = System.currentTimeMillis();
        save(73, false, "expired", now - 1000);
        save(74, false, "never", 0);
        save(75, false, "fresh", now + 60000);

        // The returned count is the number of deleted rows. Only the row that expired a second ago
        // goes, so the count is 1.
        assertEquals(1, AdvertDbUtils.deleteExpiredData());
        assertNull(AdvertDbUtils.getAdvertEntity(73, false));
        assertEquals("never", AdvertDbUtils.getAdvertEntity(74, false).getAdvertData());
        // The time is read back as written, in milliseconds.
        assertEquals(now + 60000, AdvertDbUtils.getAdvertEntity(75, false).getExpiredTime());
    }

    @Test
    public void outsideTrackDataKeepsOnlyHttpUrls() {
        AdvertDbUtils.inserteOutsideOfflineTrackData("http://ads.example/track/v?id=1");
        AdvertDbUtils.inserteOutsideOfflineTrackData("ftp://ads.example/track");
        // Only the entry starting with http is kept here, so the ftp URL is removed.
        AdvertDbUtils.deleteIllegalTrackDatas();
        List<OutSideOfflineStatistics> kept = AdvertDbUtils.getOutsideOfflineTrackDatas();
        assertEquals(1, kept.size());
        assertEquals("http://ads.example/track/v?id=1", kept.get(0).getTrackUrl());
    }
}
