package cn.callalin.android.qichetoutiao.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import example.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the screens as a host app does, against the stand-ins, and waits for them.
 */
final class Pages {

    /**
     * Intents are built on the application context, as a host app's would be.
     */
    static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * The stub server must be up before setup(), which runs create, start and resume, and with
     * them the first requests.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        StubServer.start();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, its delayed posts too, until done, for at most ten seconds. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Time is bounded in real milliseconds. The 20 ms sleep lets background threads finish
        // their work between passes.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Each pass moves the looper clock 50 ms, so delayed posts run as well: a one-second
            // delay needs about twenty passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The check comes after idling, so state set by this pass's posts counts.
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }
}
