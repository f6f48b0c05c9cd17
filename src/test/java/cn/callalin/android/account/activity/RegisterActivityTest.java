/*
 * Walks registration from the register form through SMS validation and back. It checks that the
 * account ends up logged in with check type FALSE and a password. Validation runs as a second
 * activity, and its result is handed back to the register activity by hand through the activity
 * shadow.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.callalin.android.account.AuthManager;
import cn.callalin.android.account.R;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import example.AccountService;

import static android.os.Looper.getMainLooper;
import static cn.callalin.android.account.AccountFlows.click;
import static cn.callalin.android.account.AccountFlows.next;
import static cn.callalin.android.account.AccountFlows.startService;
import static cn.callalin.android.account.AccountFlows.text;
import static cn.callalin.android.account.AccountFlows.type;
import static cn.callalin.android.account.AccountFlows.waitForFinish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void registrationIsValidatedBySmsThenLoggedIn() throws Exception {
        AccountService service = startService();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new RegisterActivity.IntentBuilder(Robolectric.setupActivity(Activity.class)).setCheckType(CheckType.FALSE).build()).setup().get();
        type(register, R.id.username, "13800000003");
        type(register, R.id.password, "secret3");
        click(register, R.id.btn_ok);

        ValidationActivity validation = next(register, ValidationActivity.class);
        // The validation screen must show the number typed on the form.
        assertEquals("13800000003", text(validation, R.id.reg_username_show));
        // The check type FALSE code comes back in the answer and is filled in after its delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The filled-in code must equal the one the service issued for this number.
        assertEquals(service.smsCode("13800000003"), text(validation, R.id.code_input));
        click(validation, R.id.btn_ok);
        waitForFinish(validation);

        // Returns RESULT_OK to the register activity as if validation had reported back; that
        // alone must make it finish with RESULT_OK.
        shadowOf(register).receiveResult(validation.getIntent(), Activity.RESULT_OK, null);
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // Registration leaves the user logged in with the check type chosen in the intent and a
        // password set.
        AuthUser user = AuthManager.getInstance().getCurrentUser();
        assertEquals("13800000003", user.getPhone());
        assertEquals(CheckType.FALSE, user.getCheckType());
        assertTrue(user.isPasswordSet());
    }
}
