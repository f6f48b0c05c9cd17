/*
 * Synchronous client for the account server's form-POST endpoints. Every call goes through post(),
 * which encodes the name/value pairs, sends them to API_HOST plus the path, and unwraps the JSON
 * envelope. The resulting data object is mapped by toUser or toCheckSms, or a single field is read
 * from it directly. Calls made on behalf of the signed-in user add authToken(), read from
 * AuthManager's current user at call time.
 */
package cn.callalin.android.account.api;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import cn.callalin.android.account.AuthManager;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.http.HttpClient;

/**
 * 账号服务器接口。所有方法都是同步的，在任务的工作线程中调用；失败时抛出ApiException(服务器的错误信息)，
 * 网络错误时抛出RuntimeException。
 */
public class AccountApi {
    /**
     * Every request URL is this host followed by an endpoint path.
     */
    public static final String API_HOST = "http://account.example";

    /**
     * The scene values go to sendSmsCode as the scene field and tell the server what a requested
     * code is for.
     */
    public static final String SCENE_REGISTER = "register";
    public static final String SCENE_LOGIN = "login";
    public static final String SCENE_RESET_PASSWORD = "reset_password";
    public static final String SCENE_BIND = "bind";
    public static final String SCENE_UPDATE = "update";
    public static final String SCENE_VALIDATE = "validate";

    public UserInfoResponse login(String mobile, String password) {
        return toUser(post("/api/open/user/login.htm", "mobile", mobile, "password", password));
    }

    public CheckSmsResponse register(String mobile, String password, CheckType checkType) {
        // String.valueOf turns a null checkType into the text "null", so it is still sent rather
        // than left out by post.
        return toCheckSms(post("/api/open/user/register.htm", "mobile", mobile, "password", password,
                "checkType", String.valueOf(checkType)));
    }

    public UserInfoResponse verifyRegister(String mobile, String smsId, String code) {
        return toUser(post("/api/open/user/register-verify.htm", "mobile", mobile, "smsId", smsId, "code", code));
    }

    public CheckSmsResponse sendSmsCode(String mobile, String scene, CheckType checkType) {
        return toCheckSms(post("/api/open/sms/send.htm", "mobile", mobile, "scene", scene,
                "checkType", String.valueOf(checkType)));
    }

    public UserInfoResponse loginBySms(String mobile, String smsId, String code) {
        return toUser(post("/api/open/user/sms-login.htm", "mobile", mobile, "smsId", smsId, "code", code));
    }

    /**
     * @return smsToken，凭它重置或设置密码、绑定手机
     */
    public String checkSmsCode(String smsId, String code) {
        // The returned token is what bindMobile, resetPassword and setPassword take together with
        // the same smsId.
        return post("/api/open/sms/check.htm", "smsId", smsId, "code", code).optString("smsToken");
    }

    public void bindMobile(String mobile, String smsId, String smsToken) {
        // When no one is signed in, authToken() is null and post leaves the field out of the form.
        post("/api/open/user/bind-mobile.htm", "authToken", authToken(), "mobile", mobile, "smsId", smsId,
                "smsToken", smsToken);
    }

    public void updateMobile(String mobile, String smsId, String code) {
        post("/api/open/user/update-mobile.htm", "authToken", authToken(), "mobile", mobile, "smsId", smsId,
                "code", code);
    }

    public void verifyMobile(String mobile, String smsId, String code) {
        post("/api/open/user/verify-mobile.htm", "authToken", authToken(), "mobile", mobile, "smsId", smsId,
                "code", code);
    }

    public UserInfoResponse thirdLogin(String source, String openId, String accessToken) {
        return toUser(post("/api/open/user/third-login.htm", "source", source, "openId", openId,
                "accessToken", accessToken));
    }

    /**
     * Read on every call, so a token change between calls is picked up.
     */
    static String authToken() {
        AuthUser user = AuthManager.getInstance().getCurrentUser();
        return user == null ? null : user.getAuthToken();
    }

    /**
     * POSTs the name/value pairs as a form (null values are left out) and returns the envelope's
     * data, or throws ApiException with the server's message when success is false.
     */
    static JSONObject post(String path, String... params) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        // params alternate name and value: index i is a name and i + 1 its value. For example,
        // (mobile, m, password, null) sends only mobile. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                form.add(params[i], params[i + 1]);
            }
        }
        try {
            // HttpClient.execute returns the response body as text and blocks the calling thread
            // until it arrives.
            String body = new HttpClient().execute(new Request.Builder().url(API_HOST + path).post(form.build()));
            JSONObject json = new JSONObject(body);
            // optBoolean returns false when success is missing, so an envelope without it counts
            // as a failure.
            if (!json.optBoolean("success")) {
                // The server's message becomes the exception message, meant to be shown to the
                // user as is.
                throw new ApiException(json.optString("message"));
            }
            // Returns null when the envelope has no data object.
            return json.optJSONObject("data");
        } catch (IOException | JSONException e) {
            // I/O and parse failures are wrapped unchecked. ApiException also extends
            // RuntimeException, so catching RuntimeException covers both kinds.
            throw new RuntimeException(e);
        }
    }

    /**
     * Missing fields default to an empty string, 0 or false through the opt getters, so a partial
     * record does not throw here.
     */
    static UserInfoResponse toUser(JSONObject json) {
        UserInfoResponse user = new UserInfoResponse();
        user.setAuthToken(json.optString("authToken"));
        user.setNickname(json.optString("nickname"));
        user.setAvatar(json.optString("avatar"));
        user.setBirthday(json.optString("birthday"));
        user.setCityCode(json.optString("cityCode"));
        user.setCityName(json.optString("cityName"));
        user.setCreateTime(json.optLong("createTime"));
        user.setDescription(json.optString("description"));
        user.setGender(Gender.from(json.optString("gender")));
        user.setHomePage(json.optString("homePage"));
        user.setCallalinId(json.optString("callalinId"));
        user.setPasswordSet(json.optBoolean("passwordSet"));
        user.setPhone(json.optString("phone"));
        user.setCheckType(CheckType.from(json.optString("checkType")));
        user.setValidDuration(json.optLong("validDuration"));
        return user;
    }

    /**
     * A response without delay or restSeconds gets 0 for each; CheckType.from receives the raw
     * text.
     */
    static CheckSmsResponse toCheckSms(JSONObject json) {
        CheckSmsResponse response = new CheckSmsResponse();
        response.setSmsId(json.optString("smsId"));
        response.setSmsCode(json.optString("smsCode"));
        response.setCheckType(CheckType.from(json.optString("checkType")));
        response.setDelay(json.optLong("delay"));
        response.setRestSeconds(json.optInt("restSeconds"));
        return response;
    }
}
