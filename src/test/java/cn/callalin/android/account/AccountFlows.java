/*
 * Static helpers for the Robolectric account tests. startService puts a new account service behind
 * the stub server's account host, registerUser creates a user through registration and its SMS
 * check, and the screen helpers tap, type and read views by id. Background work is awaited by
 * polling while the main looper is idled, since results reach the screens through it. restart
 * builds an AuthManager with its private constructor and init, as a new process would.
 */
package cn.callalin.android.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import example.AccountService;
import example.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the account tests share: a fresh sign-in stand-in, the host's taps and typing, and waits
 * for the background work.
 */
public final class AccountFlows {

    private AccountFlows() {
    }

    /**
     * Returns the service, so a test can reach the same instance the stub server answers with.
     */
    public static AccountService startService() {
        AccountService service = new AccountService();
        StubServer.start().register("account.example", service);
        return service;
    }

    /** A user made through the server's own registration. */
    public static void registerUser(String mobile, String password) {
        AccountApi api = new AccountApi();
        // The register response carries the SMS id and code, so verification is finished here with
        // no user input.
        CheckSmsResponse sms = api.register(mobile, password, CheckType.FALSE);
        api.verifyRegister(mobile, sms.getSmsId(), sms.getSmsCode());
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls for at most ten seconds. Each round idles the main looper so posted results are
        // delivered, then sleeps 20 ms so background threads can run. The condition is checked
        // before the first idle.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void waitForFinish(Activity activity) throws Exception {
        waitFor(activity::isFinishing);
        // Finishing alone is not enough: the screen must also have set RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread before the test checks the
        // outcome.
        shadowOf(getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the screen that the given one started last, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Waits first because the start may come from a background callback;
        // getNextStartedActivity then consumes that intent.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    /** An AuthManager built and loaded as at the next start of the app. */
    public static AuthManager restart() throws Exception {
        Constructor<AuthManager> constructor = AuthManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        AuthManager manager = constructor.newInstance();
        Method init = AuthManager.class.getDeclaredMethod("init");
        init.setAccessible(true);
        init.invoke(manager);
        return manager;
    }
}
