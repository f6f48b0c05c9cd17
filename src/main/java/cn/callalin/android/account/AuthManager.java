/*
 * Holds the logged-in user for the process as a lazily created singleton, restoring it from
 * private SharedPreferences on first use and writing each change back. Loading prefers the current
 * store and falls back to an older store only while the current one has never been written. Login
 * stamps a fresh expiry from the user's valid duration, while later edits to the password flag,
 * phone or check type keep the stored expiry. Other components learn of login, phone and
 * verification changes through broadcast intents, and the three profile updates are ignored while
 * no user is loaded.
 */
package cn.callalin.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.callalin.android.account.activity.AuthActivityLauncher;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.utils.CheckUtils;

import java.util.concurrent.TimeUnit;

/**
 * 认证信息管理器
 */
public class AuthManager {
    /**
     * The restored or logged-in user, or null when neither store yielded a login; each update
     * method mutates this same object and then persists it.
     */
    private AuthUser currentUser;

    private AuthManager() {
    }

    /**
     * Initialization-on-demand holder: the JVM creates the instance and runs init during class
     * initialization, triggered by the first getInstance call, so init runs once and other threads
     * wait until it finishes.
     */
    private static class InstanceHolder {
        static final AuthManager instance = new AuthManager();

        static {
            instance.init();
        }
    }

    /**
     * Prefers the current store; only when it holds no login at all is the older "_AuthManager.db"
     * store read and copied into the current store, without refreshing the expiry.
     */
    private void init() {
        // loadSavedUser returns null both when no token is stored and when the stored expiry has
        // passed.
        currentUser = loadSavedUser();
        // The contains check limits the legacy fallback to a current store that was never written,
        // so an expired current login stays logged out; once saveUser has written authToken, this
        // branch is not taken again.
        if (currentUser == null && !getAuthSettings().contains("authToken")) {
            currentUser = loadLegacyUser();
            if (currentUser != null) {
                // Saved without refreshing, so the legacy expiry is kept; it is not checked here,
                // so the migrated user is current for this process even if that expiry has passed,
                // while later starts apply loadSavedUser's expiry check.
                saveUser(currentUser, false);
            }
        }
    }

    private AuthUser loadLegacyUser() {
        SharedPreferences settings = AppContext.getContext().getSharedPreferences("_AuthManager.db", Context.MODE_PRIVATE);
        // The literal "null" serves as the missing-value default; only some other stored token
        // produces a user.
        String accessToken = settings.getString("accessToken", "null");
        AuthUser user = null;
        if (!"null".equals(accessToken)) {
            user = new AuthUser();
            user.setAuthToken(accessToken);
            user.setNickname(settings.getString("nickname", "示例用户"));
            user.setExpiredTime(settings.getLong("expiredTime", -1));
            user.setAvatar(settings.getString("avatar", ""));
            user.setBirthday(settings.getString("birthday", ""));
            // The legacy key "city" feeds cityName, which saveUser later writes under "cityName".
            user.setCityName(settings.getString("city", "北京"));
            user.setCityCode("");
            user.setCreateTime(settings.getLong("createTime", -1));
            user.setDescription(settings.getString("description", ""));
            user.setGender(Gender.from(settings.getString("gender", "")));
            user.setHomePage(settings.getString("homePage", ""));
            user.setCallalinId(settings.getString("callalinId", ""));
            // Fields the legacy store lacks get fixed values: password assumed set, empty phone
            // and city code, check type FALSE, and a 365-day valid duration (31,536,000,000 ms)
            // that is persisted with the user.
            user.setPasswordSet(true);
            user.setPhone("");
            user.setValidDuration(TimeUnit.DAYS.toMillis(365));
            user.setCheckType(CheckType.FALSE);
        }
        return user;
    }

    public static AuthManager getInstance() {
        return InstanceHolder.instance;
    }

    public AuthUser getCurrentUser() {
        return currentUser;
    }

    /**
     * 保存最近一次登录的手机号码
     *
     * @param mobile 手机号码
     */
    void saveLastLoginMobile(String mobile) {
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so an
        // immediate getLastLoginMobile already sees the new value.
        SharedPreferences.Editor editor = getAuthSettings().edit();
        editor.putString("lastLoginMobile", trimOrEmpty(mobile));
        editor.apply();
    }

    /**
     * 获取上次登录的手机号码
     *
     * @return 手机号码
     */
    String getLastLoginMobile() {
        // Empty string when nothing was saved; saved values are already trimmed.
        return getAuthSettings().getString("lastLoginMobile", "");
    }

    /**
     * 启动认证界面
     *
     * @param activity    当前Activity对象
     * @param requestCode 请求码
     */
    public void startAuthActivity(Activity activity, CheckType checkType, int requestCode) {
        AuthActivityLauncher.start(activity, checkType, requestCode);
    }

    /**
     * 登录成功后保存Auth信息
     *
     * @param authUser 认证用户信息
     */
    void onLogin(AuthUser authUser) {
        if (authUser != null) {
            // Storage, then currentUser, then the broadcast, so receivers see the new login both
            // on disk and through getCurrentUser; true stamps a fresh expiry.
            saveUser(authUser, true);
            currentUser = authUser;
            AppContext.getBroadcaster().sendBroadcast(new Intent("cn.callalin.android.account.ACTION_LOGINED"));
        }
    }

    void setPasswordSet(boolean isPasswordSet) {
        if (currentUser != null) {
            currentUser.setPasswordSet(isPasswordSet);
            saveUser(currentUser, false);
        }
    }

    void updatePhone(String phone) {
        if (currentUser != null) {
            currentUser.setPhone(phone);
            saveUser(currentUser, false);
            AppContext.getBroadcaster().sendBroadcast(new Intent("cn.callalin.android.account.ACTION_PHONE_CHANGED"));
        }
    }

    void updateCheckType(CheckType checkType) {
        if (currentUser != null) {
            // Only TRUE is announced, and the broadcast goes out before the new check type is set
            // and saved; other values update without a broadcast.
            if (checkType == CheckType.TRUE) {
                AppContext.getBroadcaster().sendBroadcast(new Intent("cn.callalin.android.account.ACTION_VERIFIED"));
            }
            currentUser.setCheckType(checkType);
            saveUser(currentUser, false);
        }
    }

    private void saveUser(AuthUser user, boolean refreshExpiredTime) {
        if (refreshExpiredTime) {
            // Expiry is now plus the valid duration; e.g. a 365-day duration stamped at time T
            // gives T + 31,536,000,000 ms, which loadSavedUser later compares against the clock.
            user.setExpiredTime(System.currentTimeMillis() + user.getValidDuration());
        }
        SharedPreferences.Editor editor = getAuthSettings().edit();
        // Every key is written on every save, including authToken even when empty, which is what
        // marks the current store as used for init's legacy check.
        editor.putString("authToken", trimOrEmpty(user.getAuthToken()));
        editor.putLong("expiredTime", user.getExpiredTime());
        editor.putString("nickname", trimOrEmpty(user.getNickname()));
        // Enums are stored by name, and a null enum as an empty string.
        editor.putString("gender", enumName(user.getGender()));
        editor.putString("avatar", trimOrEmpty(user.getAvatar()));
        editor.putString("birthday", trimOrEmpty(user.getBirthday()));
        editor.putString("cityCode", trimOrEmpty(user.getCityCode()));
        editor.putString("cityName", trimOrEmpty(user.getCityName()));
        editor.putString("description", trimOrEmpty(user.getDescription()));
        editor.putString("homePage", trimOrEmpty(user.getHomePage()));
        editor.putString("callalinId", trimOrEmpty(user.getCallalinId()));
        editor.putLong("createTime", user.getCreateTime());
        editor.putString("checkType", enumName(user.getCheckType()));
        editor.putLong("validDuration", user.getValidDuration());
        editor.putBoolean("passwordSet", user.isPasswordSet());
        editor.putString("phone", user.getPhone());
        editor.apply();
    }

    private AuthUser loadSavedUser() {
        SharedPreferences settings = getAuthSettings();
        String token = settings.getString("authToken", "");
        // An empty token yields null, and so does a missing expiry, because its -1 default is
        // always below the clock; an expiry exactly equal to now still loads.
        if (!CheckUtils.isEmpty(token)) {
            long expiredTime = settings.getLong("expiredTime", -1);
            if (System.currentTimeMillis() <= expiredTime) {
                AuthUser user = new AuthUser();
                user.setAuthToken(token);
                user.setExpiredTime(expiredTime);
                user.setPasswordSet(settings.getBoolean("passwordSet", false));
                user.setNickname(settings.getString("nickname", "示例用户"));
                user.setAvatar(settings.getString("avatar", ""));
                user.setBirthday(settings.getString("birthday", ""));
                user.setCityCode(settings.getString("cityCode", ""));
                user.setCityName(settings.getString("cityName", ""));
                user.setCreateTime(settings.getLong("createTime", -1));
                user.setDescription(settings.getString("description", ""));
                user.setPhone(settings.getString("phone", ""));
                Gender gender = Gender.from(settings.getString("gender", ""));
                // A null result from Gender.from falls back to Female, whereas the legacy loader
                // keeps whatever from returns.
                if (gender == null) {
                    gender = Gender.Female;
                }
                user.setGender(gender);
                user.setHomePage(settings.getString("homePage", ""));
                user.setCallalinId(settings.getString("callalinId", ""));
                CheckType checkType = CheckType.from(settings.getString("checkType", ""));
                // A null result from CheckType.from is treated as FALSE.
                if (checkType == null) {
                    checkType = CheckType.FALSE;
                }
                user.setCheckType(checkType);
                // Missing duration reads as -1.
                user.setValidDuration(settings.getLong("validDuration", -1));

                return user;
            }
        }
        return null;
    }

    private SharedPreferences getAuthSettings() {
        // The current store; loadLegacyUser reads a different file name.
        return AppContext.getContext().getSharedPreferences("_am_am_.db", Context.MODE_PRIVATE);
    }

    /**
     * Values CheckUtils.isEmpty reports as empty, including null, become ""; others are trimmed,
     * e.g. " abc " becomes "abc".
     */
    private static String trimOrEmpty(String string) {
        if (CheckUtils.isEmpty(string)) {
            return "";
        }
        return string.trim();
    }

    private static String enumName(Enum enumSubject) {
        return enumSubject == null ? "" : enumSubject.name();
    }
}
