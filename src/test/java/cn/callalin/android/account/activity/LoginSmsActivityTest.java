/*
 * Drives the SMS login screen under Robolectric against an account service started by the shared
 * flow helpers. One test requests a code and checks the resend button's countdown by advancing the
 * main looper's clock. It then logs in with the code the service issued and lets the countdown run
 * out. The other test follows the agreement link into the in-app browser and checks which bundled
 * page its web view loaded, using a recursive search of the view tree.
 */
package cn.callalin.android.account.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.callalin.android.account.AuthManager;
import cn.callalin.android.account.R;
import cn.callalin.android.core.activity.HTML5WebView;
import example.AccountService;

import static android.os.Looper.getMainLooper;
import static cn.callalin.android.account.AccountFlows.click;
import static cn.callalin.android.account.AccountFlows.next;
import static cn.callalin.android.account.AccountFlows.registerUser;
import static cn.callalin.android.account.AccountFlows.startService;
import static cn.callalin.android.account.AccountFlows.text;
import static cn.callalin.android.account.AccountFlows.type;
import static cn.callalin.android.account.AccountFlows.waitFor;
import static cn.callalin.android.account.AccountFlows.waitForFinish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginSmsActivityTest {

    @Test
    public void smsLoginCountsDownThenLogsIn() throws Exception {
        AccountService service = startService();
        registerUser("13800000002", "secret2");
        LoginSmsActivity sms = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
        // Held before the login so the same button can still be checked after the activity has
        // finished.
        Button resend = sms.findViewById(R.id.btn_resend_input);

        type(sms, R.id.username_input, "13800000002");
        click(sms, R.id.btn_resend_input);
        waitFor(() -> !resend.isEnabled());
        // Once the request disables the button the label starts at 60 seconds; one simulated
        // second later it must read 59.
        assertEquals("60秒后重试", resend.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重试", resend.getText().toString());

        type(sms, R.id.code_input, service.smsCode("13800000002"));
        click(sms, R.id.btn_ok);
        waitForFinish(sms);
        assertEquals("13800000002", AuthManager.getInstance().getCurrentUser().getPhone());

        // With the earlier second this advances the clock 61 seconds, past the countdown, so the
        // button must be enabled again and show its initial label even though the activity has
        // finished.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(resend.isEnabled());
        assertEquals("获取验证码", text(sms, R.id.btn_resend_input));
    }

    @Test
    public void agreementLinkOpensTheInAppBrowserOnTheBundledPage() throws Exception {
        LoginSmsActivity sms = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
        click(sms, R.id.reg_agreement);
        HTML5WebView browser = next(sms, HTML5WebView.class);
        assertTrue(loaded(browser.getWindow().getDecorView(), "file:///android_asset/account__agreement.html"));
        // Opening the asset throws an IOException if the page is not bundled, so this proves the
        // loaded URL points at a real file.
        browser.getAssets().open("account__agreement.html").close();
    }

    /**
     * Depth-first search from the given view: true as soon as any WebView in the tree last loaded
     * exactly this URL, false for a leaf that is not a matching WebView.
     */
    private static boolean loaded(View view, String url) {
        if (view instanceof WebView && url.equals(shadowOf((WebView) view).getLastLoadedUrl())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loaded(((ViewGroup) view).getChildAt(i), url)) {
                    return true;
                }
            }
        }
        return false;
    }
}
