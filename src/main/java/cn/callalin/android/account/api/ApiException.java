/*
 * Unchecked, so API calls can throw it without declaring it.
 */
package cn.callalin.android.account.api;

/**
 * 账号服务器返回失败，message为给用户看的错误信息
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
