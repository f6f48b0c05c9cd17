package cn.callalin.android.comment.view;

import android.app.Activity;
import android.os.Looper;

import cn.callalin.android.comment.CommentConfig;
import cn.callalin.android.comment.CommentManager;

import example.StubServer;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A plain activity to host the comment views in, against the comment stand-in.
 */
public final class Hosts {

    /**
     * Call this first in every test. It starts StubServer and resets the singleton's config and
     * host, because some tests point the host at a broken address.
     */
    public static Activity activity() {
        StubServer.start();
        CommentManager.getInstance().setConfig(new CommentConfig());
        CommentManager.getInstance().setApiHost("http://comment.example");
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Idles the main looper until done, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms. Each pass idles the main looper, so callbacks posted there run before
        // the condition is checked.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        // Fails instead of returning, so a condition that never becomes true is reported as an
        // error.
        fail("timed out");
    }
}
