package cn.callalin.android.sdk.advert.ad;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.db.AdvertDB;

import example.StubServer;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * An AdView in a plain Activity, loaded through AdManager as an app does, against the stand-in
 * ad service; it keeps what the load listener got.
 */
final class AdHost implements AdLoadListener {
    /**
     * Tests match requests by prefix without a scheme, so hits are compared that way.
     */
    final StubServer server = StubServer.start();
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final AdView adView = new AdView(activity);
    /**
     * Written by the listener callbacks and read in await conditions.
     */
    volatile Ad loaded;
    volatile Exception failure;

    AdHost() throws Exception {
        // Each test has a new app folder: forget the database opened in the last one.
        Field instance = AdvertDB.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        // Request counts in a test then start at zero.
        server.hits.clear();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Full width, wrapped height: the banner test checks the height derived from the width.
        root.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
    }

    AdHost load(AdOptions options) {
        // Cleared so that await sees only this load's result.
        loaded = null;
        failure = null;
        AdManager.getInstance().loadAd(adView, options, this);
        return this;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    boolean await(BooleanSupplier condition) throws InterruptedException {
        // Idles the main looper every 20 ms, so callbacks posted by background work get to run.
        // The limit is wall-clock time, not looper time.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    boolean hit(String request) throws InterruptedException {
        return await(() -> server.hits.contains(request));
    }

    long count(String requestPrefix) {
        return server.hits.stream().filter(h -> h.startsWith(requestPrefix)).count();
    }

    AdItemContainer container() {
        // The ad's container is the AdView's first child.
        return (AdItemContainer) adView.getChildAt(0);
    }

    /** The view of the item shown on the given page. */
    AdItemView itemView(int index) {
        return (AdItemView) container().getViewInfoList().get(index).getCreatedView();
    }

    @Override
    public void onLoaded(Ad ad) {
        loaded = ad;
    }

    @Override
    public void onFailure(Exception e) {
        failure = e;
    }

    @Override
    public void onCancelRequestAd(int adId, int tryTimes) {
        // A cancelled request counts as a failure, so awaits on failure end.
        failure = new IllegalStateException("cancelled");
    }
}
