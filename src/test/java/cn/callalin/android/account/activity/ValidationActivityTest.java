/*
 * Exercises the SMS validation screen in several flows, each selected by the integer passed as its
 * "from" value. The flows are recovering a login, binding a mobile after a third-party login,
 * changing a mobile and then validating it, and refusing requests the screen cannot check. Each
 * test gets a fresh account service. The answer helper requests a code through whichever button
 * the screen shows and submits the code the service issued. When a flow opens a follow-up
 * activity, its result is passed back through the shadow and the calling activity must finish.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.account.AuthFacade;
import cn.callalin.android.account.AuthManager;
import cn.callalin.android.account.R;
import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import example.AccountService;

import static cn.callalin.android.account.AccountFlows.click;
import static cn.callalin.android.account.AccountFlows.next;
import static cn.callalin.android.account.AccountFlows.registerUser;
import static cn.callalin.android.account.AccountFlows.startService;
import static cn.callalin.android.account.AccountFlows.type;
import static cn.callalin.android.account.AccountFlows.waitFor;
import static cn.callalin.android.account.AccountFlows.waitForFinish;
import static cn.callalin.android.account.AccountFlows.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ValidationActivityTest {
    private AccountService service;

    @Before
    public void setUp() {
        // Started before every test, so each flow begins against a new service.
        service = startService();
    }

    /**
     * Builds the screen with the given flow number, an optional mobile and an empty
     * CheckSmsResponse, whose smsId is what answer waits on to become non-null.
     */
    private static ValidationActivity start(int from, String mobile) {
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(ValidationActivity.class, new ValidationActivity.IntentBuilder(context)
                .setFrom(from).setMobile(mobile).setCheckSmsResponse(new CheckSmsResponse()).build()).setup().get();
    }

    /** Requests a code (typing the mobile when the screen asks for it), then answers with it. */
    private void answer(ValidationActivity validation, String mobile) throws Exception {
        // A visible username panel means no mobile was supplied, so the number is typed and that
        // panel's resend button used; otherwise the screen already has the number.
        if (validation.findViewById(R.id.panel_input_username).isShown()) {
            type(validation, R.id.username_input, mobile);
            click(validation, R.id.btn_resend_input);
        } else {
            click(validation, R.id.btn_resend_show);
        }
        // A non-null smsId means the code request returned, so the service now holds a code for
        // this mobile.
        waitFor(() -> validation.getCheckSmsResponse().getSmsId() != null);
        type(validation, R.id.code_input, service.smsCode(mobile));
        click(validation, R.id.btn_ok);
    }

    @Test
    public void canNotLoginResetsThePasswordAndLogsIn() throws Exception {
        registerUser("13800000004", "old-secret");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The can-not-login link leads to validation and then to setting a new password.
        click(login, R.id.can_not_login);
        ValidationActivity validation = next(login, ValidationActivity.class);
        answer(validation, "13800000004");

        SetPasswordActivity setPassword = next(validation, SetPasswordActivity.class);
        type(setPassword, R.id.password, "new-secret");
        click(setPassword, R.id.btn_ok);
        waitForFinish(setPassword);
        assertEquals("13800000004", AuthManager.getInstance().getCurrentUser().getPhone());
        // Setting the password must also make the login screen finish, not only the password
        // screen.
        waitFor(login::isFinishing);

        // Handing the password screen's OK back to validation must finish it too.
        shadowOf(validation).receiveResult(setPassword.getIntent(), Activity.RESULT_OK, null);
        assertTrue(validation.isFinishing());
        // Logging in with the new password checks that the reset reached the service.
        new AccountApi().login("13800000004", "new-secret");
    }

    @Test
    public void bindingAMobileAsksAUserWithoutPasswordToSetOne() throws Exception {
        // A QQ third-party login leaves a user with no mobile; flow 3 started without a mobile
        // asks for one.
        AuthFacade.onLogin(new AccountApi().thirdLogin("qq", "OPENID5", "token"));
        ValidationActivity bind = start(3, null);
        answer(bind, "13800000005");

        SetPasswordActivity setPassword = next(bind, SetPasswordActivity.class);
        type(setPassword, R.id.password, "secret5");
        click(setPassword, R.id.btn_ok);
        waitForFinish(setPassword);
        shadowOf(bind).receiveResult(setPassword.getIntent(), Activity.RESULT_OK, null);
        assertTrue(bind.isFinishing());

        AuthUser user = AuthManager.getInstance().getCurrentUser();
        assertEquals("13800000005", user.getPhone());
        // Binding a verified mobile must leave the check type TRUE.
        assertEquals(CheckType.TRUE, user.getCheckType());
        assertTrue(user.isPasswordSet());
        new AccountApi().login("13800000005", "secret5");
    }

    @Test
    public void changingTheMobileProvesTheOldOneThenVerifiesTheNew() throws Exception {
        registerUser("13800000006", "secret6");
        AuthFacade.onLogin(new AccountApi().login("13800000006", "secret6"));
        // Flow 6 with the current mobile first proves ownership of it, which the change-mobile
        // view being shown marks.
        ValidationActivity change = start(6, "13800000006");
        assertTrue(change.findViewById(R.id.change_mobile).isShown());
        answer(change, "13800000006");

        // After the old number is proved, a second validation screen takes the new one.
        ValidationActivity update = next(change, ValidationActivity.class);
        answer(update, "13900000006");
        waitForFinish(update);
        shadowOf(change).receiveResult(update.getIntent(), Activity.RESULT_OK, null);
        assertTrue(change.isFinishing());
        assertEquals("13900000006", AuthManager.getInstance().getCurrentUser().getPhone());

        // Flow 5 validates the new number, after which the user's check type must be TRUE.
        ValidationActivity validate = start(5, "13900000006");
        answer(validate, "13900000006");
        waitForFinish(validate);
        assertEquals(CheckType.TRUE, AuthManager.getInstance().getCurrentUser().getCheckType());
    }

    @Test
    public void flowsRefuseWhatTheyCannotCheck() throws Exception {
        // Flow 1 with no mobile is refused at once with a toast, and the screen finishes.
        ValidationActivity register = start(1, null);
        assertEquals("非法的请求", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());

        ValidationActivity fetch = start(2, null);
        // Submitting a code before any was requested is refused with a toast.
        type(fetch, R.id.code_input, "123456");
        click(fetch, R.id.btn_ok);
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        registerUser("13800000007", "secret7");
        type(fetch, R.id.username_input, "13800000007");
        click(fetch, R.id.btn_resend_input);
        waitFor(() -> fetch.getCheckSmsResponse().getSmsId() != null);
        String code = service.smsCode("13800000007");
        // Picks whichever of two six-digit codes differs from the issued one, so the answer is
        // always wrong; the screen must stay open after the error toast.
        type(fetch, R.id.code_input, code.equals("000000") ? "111111" : "000000");
        click(fetch, R.id.btn_ok);
        waitForToast("验证码错误");
        assertFalse(fetch.isFinishing());
    }
}
