/*
 * Static pass-throughs to the AuthManager singleton, giving code in other packages access to its
 * package-private login, phone, check-type, password-flag and last-login-mobile operations; the
 * first call creates the manager and loads any stored user.
 */
package cn.callalin.android.account;

import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;

public class AuthFacade {

    public static String getLastLoginMobile() {
        return AuthManager.getInstance().getLastLoginMobile();
    }

    public static void saveLastLoginMobile(String mobile) {
        AuthManager.getInstance().saveLastLoginMobile(mobile);
    }

    public static void updatePhone(String phone) {
        AuthManager.getInstance().updatePhone(phone);
    }

    public static void updateCheckType(CheckType checkType) {
        AuthManager.getInstance().updateCheckType(checkType);
    }

    public static void setPasswordSet(boolean passwordSet) {
        AuthManager.getInstance().setPasswordSet(passwordSet);
    }

    /**
     * A null user does nothing.
     */
    public static void onLogin(AuthUser user) {
        AuthManager.getInstance().onLogin(user);
    }

}
