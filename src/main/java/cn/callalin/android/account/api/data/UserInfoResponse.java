package cn.callalin.android.account.api.data;

import cn.callalin.android.account.data.AuthUser;

/**
 * 服务器返回的用户信息，登录后交给AuthFacade.onLogin保存
 */
public class UserInfoResponse extends AuthUser {
}
