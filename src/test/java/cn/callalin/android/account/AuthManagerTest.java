/*
 * Checks three things: a user stored by AuthFacade.onLogin is there again after restart; a past
 * expiredTime drops that user; and a user in the older preferences file is moved to the new one a
 * single time.
 */
package cn.callalin.android.account;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.UserInfoResponse;

import static cn.callalin.android.account.AccountFlows.registerUser;
import static cn.callalin.android.account.AccountFlows.restart;
import static cn.callalin.android.account.AccountFlows.startService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void savedUserIsThereOnTheNextStartUntilItExpires() throws Exception {
        startService();
        registerUser("13800000008", "secret8");
        UserInfoResponse user = new AccountApi().login("13800000008", "secret8");
        AuthFacade.onLogin(user);

        // Each restart() builds a new manager, so the user must come from storage and not from
        // memory.
        assertEquals(user.getAuthToken(), restart().getCurrentUser().getAuthToken());
        assertEquals("13800000008", restart().getCurrentUser().getPhone());

        // Setting expiredTime one millisecond in the past makes the next load return no user.
        prefs("_am_am_.db").edit().putLong("expiredTime", System.currentTimeMillis() - 1).commit();
        assertNull(restart().getCurrentUser());
    }

    @Test
    public void userOfTheOldStoreIsTakenOverOnce() throws Exception {
        prefs("_AuthManager.db").edit().putString("accessToken", "old-token").putString("nickname", "老用户")
                .putLong("expiredTime", System.currentTimeMillis() + 60000).commit();
        assertEquals("老用户", restart().getCurrentUser().getNickname());
        assertEquals("old-token", prefs("_am_am_.db").getString("authToken", ""));

        // Changing the old store after the move has no effect, because the new store already holds
        // the user and is the one read.
        prefs("_AuthManager.db").edit().putString("accessToken", "other-token").commit();
        assertEquals("old-token", restart().getCurrentUser().getAuthToken());

        // The moved user now expires under the new store's expiredTime.
        prefs("_am_am_.db").edit().putLong("expiredTime", System.currentTimeMillis() - 1).commit();
        assertNull(restart().getCurrentUser());
    }
}
