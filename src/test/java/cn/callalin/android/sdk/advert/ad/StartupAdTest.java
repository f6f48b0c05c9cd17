/*
 * Each test registers a CloseListener for EventAdCloseRequest on the event bus and then loads
 * space 52 with a bottom image. It waits until both a close type has arrived and the AdView is
 * GONE, then compares the type. Only the maximum loading time and the interface domain change
 * between the tests, and they decide which close comes first.
 */
package cn.callalin.android.sdk.advert.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.resources.ResourceIds;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest.CloseType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start-up ad of space 52 closes itself when its show time is over, when the ad does not
 * load in time, or on its close button, each with its close type.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupAdTest {

    /** Listens on the bus for the close request, as a splash screen would. */
    static class CloseListener {
        volatile CloseType closeType;

        /**
         * Only the first close request is kept, so a later one cannot overwrite the type under
         * test. For example, the show time running out after a close by the button would otherwise
         * replace CLICK_CLOSE.
         */
        void onClose(EventAdCloseRequest e) {
            if (closeType == null) {
                closeType = e.getCloseType();
            }
        }
    }

    /**
     * JUnit makes a new instance for each test, so closeType starts out null every time.
     */
    private final CloseListener listener = new CloseListener();

    private AdHost start(AdOptions.Builder builder) throws Exception {
        AdHost host = new AdHost();
        // The listener is registered before the load starts, so no close request can come before
        // it.
        EventBusFactory.getBus().registerEvent(EventAdCloseRequest.class, listener);
        return host.load(builder.setStartUpBottomImageResId(ResourceIds.DrawableIds.adsdk__start_up_bottom_image).build());
    }

    private void assertClosedBy(AdHost host, CloseType closeType) throws Exception {
        // The event alone is not enough: the view must also have been hidden.
        assertTrue(host.await(() -> listener.closeType != null && host.adView.getVisibility() == View.GONE));
        assertEquals(closeType, listener.closeType);
    }

    @Test
    public void closesWhenTheShowTimeIsOver() throws Exception {
        // Five seconds is long enough for the ad to load, so the close must come from the show
        // time ending.
        AdHost host = start(new AdOptions.Builder(52).setMaxDataLoadingTimeMs(5000));
        assertTrue(host.await(() -> host.loaded != null));
        // Child 4 of the start-up item's view is the click strip, and its child 1 holds the text.
        ViewGroup clickStrip = (ViewGroup) host.itemView(0).getChildAt(4);
        assertEquals("点击了解新车详情", ((TextView) clickStrip.getChildAt(1)).getText().toString());
        assertClosedBy(host, CloseType.SHOW_TIMEOUT);
    }

    @Test
    public void closesWhenTheAdDoesNotLoadInTime() throws Exception {
        // Requests to this domain get no ad, and the limit is 300 ms, so the load times out before
        // anything can be shown.
        AdHost host = start(new AdOptions.Builder(52).setInterfaceDomain("http://down.example")
                .setDefaultAdImageResId(ResourceIds.DrawableIds.adsdk__start_up_bottom_image).setMaxDataLoadingTimeMs(300));
        assertClosedBy(host, CloseType.REQ_AD_TIMEOUT);
    }

    @Test
    public void closesOnTheCloseButton() throws Exception {
        AdHost host = start(new AdOptions.Builder(52).setMaxDataLoadingTimeMs(5000));
        assertTrue(host.await(() -> host.loaded != null));
        // Child 2 of the start-up item's view is the close button.
        ImageView close = (ImageView) host.itemView(0).getChildAt(2);
        close.performClick();
        assertClosedBy(host, CloseType.CLICK_CLOSE);
    }
}
