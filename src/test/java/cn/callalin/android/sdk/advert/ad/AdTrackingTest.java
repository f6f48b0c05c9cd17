/*
 * Each test loads space 73 through AdHost and watches the requests the server records, so a
 * tracking hit is seen as an entry in its hits. The offline case first waits for both items' view
 * hits. It then clears the active network through Robolectric's ShadowConnectivityManager and
 * checks the two offline tables in the database. Last, it restores the same network and runs a new
 * load, which sends the stored tracking.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.callalin.android.sdk.advert.db.utils.AdvertDbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A shown item hits its view-tracking URLs, a tapped one its click-tracking URLs; without network
 * they are stored and sent once a load finds the network again.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTrackingTest {
    /**
     * Recorded requests are kept without the scheme. hit() needs an entry equal to the whole
     * string, while count() matches entries that start with it.
     */
    private static final String VIEW_HIT = "ads.example/track/v?id=1001";
    private static final String CLICK_HIT = "ads.example/track/c?id=1001";

    @Test
    public void shownAndTappedItemsHitTheirTrackingUrls() throws Exception {
        AdHost host = new AdHost().load(new AdOptions.Builder(73).build());
        assertTrue(host.hit(VIEW_HIT));
        host.itemView(0).performClick();
        assertTrue(host.hit(CLICK_HIT));
        // The click that followed must not add a second view hit, so a showing is counted once.
        assertEquals(1, host.count(VIEW_HIT));
    }

    @Test
    public void offlineTrackingIsStoredAndSentLater() throws Exception {
        AdHost host = new AdHost().load(new AdOptions.Builder(73).build());
        // both items are shown (the banner slides at once) before the network goes
        assertTrue(host.hit(VIEW_HIT) && host.hit("ads.example/track/v?id=1002"));
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        // The current network object is kept here so the same one can be put back later, once the
        // click has been stored.
        NetworkInfo network = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With null active network info, getActiveNetworkInfo() returns null, which is how the
        // device appears to be offline.
        connectivity.setActiveNetworkInfo(null);

        host.itemView(0).performClick();
        // The tap must leave exactly one row in each table before the test goes on. The offline
        // entity row carries the item's resource id.
        assertTrue(host.await(() -> AdvertDbUtils.getOfflineEntityList().size() == 1
                && AdvertDbUtils.getOutsideOfflineTrackDatas().size() == 1));
        assertEquals("r1001", AdvertDbUtils.getOfflineEntityList().get(0).getResourceId());
        // Nothing may reach the click URL while offline.
        assertFalse(host.server.hits.contains(CLICK_HIT));

        connectivity.setActiveNetworkInfo(network);
        // Restoring the network alone is not what the test relies on; it runs a new load to make
        // the stored data go out.
        host.load(new AdOptions.Builder(73).build());
        assertTrue(host.hit(CLICK_HIT));
        // The stored click is replayed to its own URL, and the offline entities go up in a single
        // offline.htm request. After that, both tables must be empty.
        assertTrue(host.await(() -> host.count("ads.example/api/open/advert-sdk/offline.htm?data=") == 1
                && AdvertDbUtils.getOfflineEntityList().isEmpty()
                && AdvertDbUtils.getOutsideOfflineTrackDatas().isEmpty()));
    }
}
