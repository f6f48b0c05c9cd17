/*
 * Drives the login screen as a user would, against a new stub account service. It covers input
 * checks shown as toasts, a wrong and then a right password, leaving without logging in, login
 * through the third-party screen, and a request that gets no answer. Outcomes are read from
 * toasts, the finish state with RESULT_OK, the current user and the broadcasts sent.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.account.AuthFacade;
import cn.callalin.android.account.AuthManager;
import cn.callalin.android.account.R;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import example.StubServer;

import static cn.callalin.android.account.AccountFlows.broadcasts;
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

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test gets a new AccountService behind the account host.
        startService();
    }

    @Test
    public void passwordLoginToastsBadInputThenLogsInAndClosesWithOk() throws Exception {
        registerUser("13800000001", "secret1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host is a bare Activity, so next() can pick up the login screen it was asked to
        // start.
        AuthManager.getInstance().startAuthActivity(host, CheckType.FALSE, 7);
        LoginActivity login = next(host, LoginActivity.class);

        // The first three checks are asserted right after the click, while the wrong-password
        // toast needs the server and is awaited.
        click(login, R.id.btn_ok);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.username, "1380000");
        click(login, R.id.btn_ok);
        assertEquals("手机号格式错误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(login, R.id.username, "13800000001");
        click(login, R.id.btn_ok);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.password, "wrong");
        click(login, R.id.btn_ok);
        waitForToast("密码错误");
        // A failed login keeps the screen open for another try.
        assertFalse(login.isFinishing());

        type(login, R.id.password, "secret1");
        click(login, R.id.btn_ok);
        waitForFinish(login);
        AuthUser user = AuthManager.getInstance().getCurrentUser();
        assertEquals("13800000001", user.getPhone());
        // Login must be announced with the ACTION_LOGINED broadcast and the mobile kept as the
        // last login.
        assertTrue(broadcasts().contains("cn.callalin.android.account.ACTION_LOGINED"));
        assertEquals("13800000001", AuthFacade.getLastLoginMobile());
    }

    @Test
    public void leavingWithoutLoginSendsCanceled() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        click(controller.get(), R.id.title_bar_left);
        // The canceled broadcast is checked only after the full teardown through destroy.
        controller.pause().stop().destroy();
        assertTrue(broadcasts().contains("cn.callalin.android.account.ACTION_LOGIN_CANCELED"));
    }

    @Test
    public void qqLoginSignsInThroughTheAccountServer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_qq);
        // The third-party login runs in its own screen, which reports back by a broadcast; the
        // login screen then finishes by itself.
        QqLoginActivity qq = next(login, QqLoginActivity.class);
        type(qq, R.id.qq_account, "10001");
        click(qq, R.id.btn_ok);
        waitForFinish(qq);
        assertTrue(broadcasts().contains("cn.callalin.android.account.ACTION_INNER_THIRD_LOGIN_OK"));
        waitFor(login::isFinishing);
        AuthUser user = AuthManager.getInstance().getCurrentUser();
        assertTrue(user.getNickname().startsWith("QQ用户"));
        // A user signed in this way gets the default nickname prefix and no password.
        assertFalse(user.isPasswordSet());
    }

    @Test
    public void failedRequestGivesTheNetworkToastAndKeepsTheScreen() throws Exception {
        // A handler returning null for every request takes the account host from the setUp
        // service, and must lead to the network-failure toast.
        StubServer.start().register("account.example", request -> null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "13800000009");
        type(login, R.id.password, "secret9");
        click(login, R.id.btn_ok);
        waitForToast("网络连接失败，请稍后重试");
        assertFalse(login.isFinishing());
    }
}
