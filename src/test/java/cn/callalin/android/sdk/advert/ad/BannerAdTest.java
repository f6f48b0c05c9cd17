/*
 * Most tests load space 73 through AdHost and inspect the result through Robolectric. They read
 * the ViewPager container, the views of its pages, the AdView's size and visibility, and the
 * intents the application has started. The loop test builds its own slide container and
 * AdContainerLoopManager over the loaded ad. It shortens each page's show time and records the
 * listener's callbacks to check the pass count, pause and resume, and restarting. Space 99 is used
 * only for the failing load.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.exception.DefaultAdListNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The banner of space 73: its items (image and text) are shown, paged and slid by themselves (a
 * limited loop runs its passes and starts again); a tap opens the landing page, the close button
 * hides the strip, and a failed load keeps it hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    @Test
    public void showsAndSlidesTheItems() throws Exception {
        AdHost host = new AdHost().load(new AdOptions.Builder(73).build());
        assertTrue(host.await(() -> host.loaded != null));
        // A banner's container is a ViewPager, so the cast gives access to the current position.
        ViewPager pager = (ViewPager) host.container();
        assertTrue(host.itemView(0) instanceof AdItemImageViewImpl);
        // Child 1 of the text item's view holds its text.
        assertEquals("预约试驾，到店送车模", ((TextView) host.itemView(1).getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, host.adView.getVisibility());
        assertTrue(host.adView.getHeight() > 0);
        // The height follows the width at 100/640, in integer arithmetic: a width of 320 gives a
        // height of 50.
        assertEquals(host.adView.getWidth() * 100 / 640, host.adView.getHeight());

        int first = pager.getCurrentItem();
        // The banner has two items, so reaching first + 2 shows that the pager's position keeps
        // counting up across passes rather than wrapping back to 0.
        assertTrue(host.await(() -> pager.getCurrentItem() >= first + 2));
    }

    @Test
    public void limitedLoopRunsItsPassesAndStartsAgain() throws Exception {
        AdHost host = new AdHost().load(new AdOptions.Builder(73).build());
        assertTrue(host.await(() -> host.loaded != null));
        // a container of the banner's two pages that loops them twice
        AdItemContainer container = new AdItemContainerSlideImpl(host.activity, 0, host.loaded,
                new AdOptions.Builder(73).build(), EventBusFactory.getBus()) {
            @Override
            public int getLoopCount() {
                return 2;
            }
        };
        // At 300 ms a page, two passes take well under the five seconds that await allows.
        for (AdView.ViewInfo page : container.getViewInfoList()) {
            page.setShowDurationMs(300);
        }
        List<Integer> pages = new ArrayList<>();
        AtomicInteger stops = new AtomicInteger();
        AdContainerLoopManager loop = new AdContainerLoopManager(container);
        loop.setLoopListener(new AdContainerLoopManager.LoopListener() {
            @Override
            public void onLoopStart(AdContainerLoopManager manager) {
            }

            @Override
            public void onLoopStop(AdContainerLoopManager manager) {
                stops.incrementAndGet();
            }

            @Override
            public void onPageChanged(AdContainerLoopManager manager, int index) {
                pages.add(index);
            }
        });
        assertTrue(loop.start());
        // the screen is hidden a while as the first pass ends
        assertTrue(host.await(() -> pages.contains(1)));
        // The one-second pause is longer than a page's show time. A timer still running while
        // paused would move the page during the sleep, and the list below would not match.
        loop.pause();
        Thread.sleep(1000);
        loop.onResume();
        assertTrue(host.await(() -> stops.get() == 1));
        // Starting on page 0, the changes to 1, back to 0 and to 1 again make two passes over two
        // pages. Exactly one stop follows the last change; the first page shown at start is not
        // reported.
        assertEquals(Arrays.asList(1, 0, 1), pages);

        // a finished loop starts again, and so does a stopped one
        assertTrue(loop.start());
        // Restarting a finished loop must produce new page changes, at least one past the three
        // already recorded.
        assertTrue(host.await(() -> pages.size() >= 4));
        int shown = pages.size();
        // A loop stopped by hand can also be started again, and it must produce two more changes.
        loop.stop();
        assertTrue(loop.start());
        assertTrue(host.await(() -> pages.size() >= shown + 2));
    }

    @Test
    public void tapOpensTheLandingPageAndCloseHidesTheStrip() throws Exception {
        AdHost host = new AdHost().load(new AdOptions.Builder(73).build());
        assertTrue(host.await(() -> host.loaded != null));

        // The tap is checked through the application's started activities, since the landing page
        // opens as an ACTION_VIEW intent.
        host.itemView(0).performClick();
        assertTrue(host.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://ads.example/landing/1001", intent.getDataString());

        // Child 1 of the image item's view is the close button.
        ImageView close = (ImageView) host.itemView(0).getChildAt(1);
        close.performClick();
        assertTrue(host.await(() -> host.adView.getVisibility() == View.GONE));
    }

    @Test
    public void failedLoadKeepsTheStripHidden() throws Exception {
        // Space 99 ends in onFailure with DefaultAdListNotFoundException, and the AdView must be
        // GONE after that.
        AdHost host = new AdHost().load(new AdOptions.Builder(99).build());
        assertTrue(host.await(() -> host.failure != null));
        assertTrue(host.failure instanceof DefaultAdListNotFoundException);
        assertEquals(View.GONE, host.adView.getVisibility());
    }
}
