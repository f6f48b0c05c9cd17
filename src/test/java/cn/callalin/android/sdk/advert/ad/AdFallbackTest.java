package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.AdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The default ad stands in for an ad left empty by the filters and for a proxy item whose third
 * party has no ad or does not answer with one; a proxy item that gets one shows its creative.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFallbackTest {

    @Test
    public void emptyListAfterFilteringLoadsTheDefaultAd() throws Exception {
        // the filter leaves none of the ad's own items, only the default ad's
        AdHost host = new AdHost().load(new AdOptions.Builder(73).setAdItemFilter(item -> item.getAdvertId() != 2001).build());
        assertTrue(host.await(() -> host.loaded != null));
        assertEquals(1, host.loaded.getList().size());
        assertEquals(2001, host.loaded.getList().get(0).getAdvertId());
        // The default ad was fetched once, from its own endpoint.
        assertEquals(1, host.count("ads.example/api/open/advert-sdk/get-default-advert.htm?adid=73"));
    }

    @Test
    public void proxyItemsShowTheThirdPartyCreativeOrTheDefaultAd() throws Exception {
        // Items of space 74 are proxy items, each filled by a third party.
        AdHost host = new AdHost().load(new AdOptions.Builder(74).build());
        assertTrue(host.await(() -> host.loaded != null));
        AdItem proxied = host.loaded.getList().get(0);
        assertEquals(7401, proxied.getAdvertId());
        assertEquals("http://ads.example/img/p1.png", proxied.getImageUrl());
        // This item's third party has no ad, so the default ad takes its place.
        assertEquals(2001, host.loaded.getList().get(1).getAdvertId());
        // the third party of the last item answers a page that is no ad
        assertEquals(2001, host.loaded.getList().get(2).getAdvertId());
        // The creative's image is requested from its URL.
        assertTrue(host.hit("ads.example/img/p1.png"));
    }
}
