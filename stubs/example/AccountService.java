/*
 * Stand-in for the account (sign-in) server at account.example, which is not rebuilt: it keeps
 * users by mobile, pending registrations, SMS codes per scene, SMS tokens, login tokens and image
 * captchas in memory, and answers the paths that cn.callalin.android.account.api calls. An SMS
 * code is returned in smsCode when the check type is FALSE; otherwise it is "sent": printed to the
 * run's output and readable through smsCode(mobile). Captcha images show their code as 7-segment
 * digits; captchaCode(id) reads it.
 */
package example;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public final class AccountService implements StubServer.Service {

    static final long VALID_DURATION = TimeUnit.DAYS.toMillis(365);
    static final long SMS_VALID = TimeUnit.MINUTES.toMillis(10);
    /** Segments a..g of the digits 0-9. */
    static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    static final class User {
        String id;
        String mobile;
        String password;
        String openId;
        String nickname;
        boolean verified;
        long createTime;
    }

    static final class Sms {
        String id;
        String mobile;
        String scene;
        String code;
        String token;
        boolean realSms;
        long expiry;
    }

    /** A refused request: the server's error code and message. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final List<User> users = new CopyOnWriteArrayList<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Map<String, Sms> smsById = new ConcurrentHashMap<>();
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    private final Map<String, String> pendingPasswords = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Random random = new Random();

    /** The last SMS code sent to a mobile, as a phone would show it. */
    public String smsCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** The code of the captcha image last served for an id. */
    public String captchaCode(String captchaId) {
        return captchas.get(captchaId);
    }

    @Override
    public StubServer.Response handle(StubServer.Request r) throws Exception {
        try {
            return answer(r);
        } catch (Refusal e) {
            return StubServer.fail(e.code, e.getMessage());
        }
    }

    private StubServer.Response answer(StubServer.Request r) throws Exception {
        String mobile = r.param("mobile");
        switch (r.path) {
            case "/api/open/user/login.htm": {
                User user = byMobile(mobile);
                if (user == null) {
                    throw new Refusal(1001, "该手机号未注册");
                }
                if (user.password == null || !user.password.equals(r.param("password"))) {
                    throw new Refusal(1002, "密码错误");
                }
                return StubServer.ok(session(user));
            }
            case "/api/open/user/register.htm":
                requireFree(mobile);
                pendingPasswords.put(mobile, r.param("password"));
                return StubServer.ok(send(mobile, "register", r.param("checkType")));
            case "/api/open/user/register-verify.htm": {
                Sms sms = check(r.param("smsId"), r.param("code"), mobile, "register");
                String password = pendingPasswords.remove(mobile);
                if (password == null) {
                    throw new Refusal(1004, "注册信息已失效，请重新注册");
                }
                requireFree(mobile);
                User user = new User();
                user.id = UUID.randomUUID().toString();
                user.mobile = mobile;
                user.password = password;
                user.nickname = "用户" + mobile.substring(mobile.length() - 4);
                user.verified = sms.realSms;
                user.createTime = System.currentTimeMillis();
                users.add(user);
                return StubServer.ok(session(user));
            }
            case "/api/open/sms/send.htm": {
                String scene = r.param("scene");
                if (mobile == null || !mobile.matches("\\d{11}")) {
                    throw new Refusal(1005, "请输入合法的手机号码");
                }
                if ("register".equals(scene) || "bind".equals(scene) || "update".equals(scene)) {
                    requireFree(mobile);
                } else if (byMobile(mobile) == null) {
                    throw new Refusal(1001, "该手机号未注册");
                }
                return StubServer.ok(send(mobile, scene, r.param("checkType")));
            }
            case "/api/open/user/sms-login.htm": {
                Sms sms = check(r.param("smsId"), r.param("code"), mobile, "login");
                User user = byMobile(mobile);
                user.verified |= sms.realSms;
                return StubServer.ok(session(user));
            }
            case "/api/open/sms/check.htm": {
                Sms sms = check(r.param("smsId"), r.param("code"), null, null);
                sms.token = UUID.randomUUID().toString();
                return StubServer.ok(new JSONObject().put("smsToken", sms.token));
            }
            case "/api/open/user/bind-mobile.htm": {
                User user = signedIn(r);
                Sms sms = proven(r, "bind");
                if (!sms.mobile.equals(mobile)) {
                    throw new Refusal(2001, "验证码无效，请重新获取");
                }
                requireFree(mobile);
                user.mobile = mobile;
                user.verified = true;
                return StubServer.ok(null);
            }
            case "/api/open/user/update-mobile.htm": {
                User user = signedIn(r);
                check(r.param("smsId"), r.param("code"), mobile, "update");
                requireFree(mobile);
                user.mobile = mobile;
                user.verified = true;
                return StubServer.ok(null);
            }
            case "/api/open/user/verify-mobile.htm": {
                User user = signedIn(r);
                if (!mobile.equals(user.mobile)) {
                    throw new Refusal(1006, "不是当前账号的手机号");
                }
                check(r.param("smsId"), r.param("code"), mobile, "validate");
                user.verified = true;
                return StubServer.ok(null);
            }
            case "/api/open/user/third-login.htm": {
                String openId = r.param("source") + ":" + r.param("openId");
                if (r.param("openId") == null || r.param("accessToken") == null) {
                    throw new Refusal(1007, "第三方授权失败");
                }
                User user = null;
                for (User u : users) {
                    if (openId.equals(u.openId)) {
                        user = u;
                    }
                }
                if (user == null) {
                    user = new User();
                    user.id = UUID.randomUUID().toString();
                    user.openId = openId;
                    user.nickname = "QQ用户" + r.param("openId").substring(0, 4);
                    user.createTime = System.currentTimeMillis();
                    users.add(user);
                }
                return StubServer.ok(session(user));
            }
            case "/api/open/user/reset-password.htm": {
                Sms sms = proven(r, "reset_password");
                User user = byMobile(sms.mobile);
                user.password = r.param("password");
                return StubServer.ok(session(user));
            }
            case "/api/open/user/set-password.htm": {
                User user = signedIn(r);
                Sms sms = proven(r, null);
                if (!sms.mobile.equals(user.mobile)) {
                    throw new Refusal(2001, "验证码无效，请重新获取");
                }
                user.password = r.param("password");
                return StubServer.ok(null);
            }
            case "/api/open/captcha/verify.htm": {
                String code = captchas.remove(String.valueOf(r.param("captchaId")));
                return StubServer.ok(new JSONObject().put("passed", code != null && code.equals(r.param("code"))));
            }
            case "/api/open/captcha/image.htm": {
                String code = String.format("%04d", random.nextInt(10000));
                captchas.put(String.valueOf(r.param("captchaId")), code);
                return StubServer.Response.png(draw(code));
            }
            default:
                return null;
        }
    }

    private User byMobile(String mobile) {
        for (User user : users) {
            if (user.mobile != null && user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private void requireFree(String mobile) throws Refusal {
        if (byMobile(mobile) != null) {
            throw new Refusal(1003, "手机号已注册");
        }
    }

    private User signedIn(StubServer.Request r) throws Refusal {
        User user = tokens.get(String.valueOf(r.param("authToken")));
        if (user == null) {
            throw new Refusal(3001, "请先登录");
        }
        return user;
    }

    private JSONObject send(String mobile, String scene, String checkType) throws Exception {
        Sms sms = new Sms();
        sms.id = UUID.randomUUID().toString();
        sms.mobile = mobile;
        sms.scene = scene;
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.realSms = "TRUE".equals(checkType);
        sms.expiry = System.currentTimeMillis() + SMS_VALID;
        smsById.put(sms.id, sms);
        lastCodes.put(mobile, sms.code);
        JSONObject json = new JSONObject().put("smsId", sms.id).put("checkType", sms.realSms ? "TRUE" : "FALSE")
                .put("delay", 2).put("restSeconds", 60);
        if (sms.realSms) {
            System.out.println("account.example: SMS to " + mobile + " (" + scene + "): " + sms.code);
        } else {
            json.put("smsCode", sms.code);
        }
        return json;
    }

    /** The SMS of smsId, for this mobile and scene when given, answered with its code in time. */
    private Sms check(String smsId, String code, String mobile, String scene) throws Refusal {
        Sms sms = smsId == null ? null : smsById.get(smsId);
        if (sms == null || (mobile != null && !mobile.equals(sms.mobile)) || (scene != null && !scene.equals(sms.scene))) {
            throw new Refusal(2001, "验证码无效，请重新获取");
        }
        if (System.currentTimeMillis() > sms.expiry) {
            throw new Refusal(2002, "验证码已过期，请重新获取");
        }
        if (!sms.code.equals(code)) {
            throw new Refusal(2003, "验证码错误");
        }
        return sms;
    }

    /** The SMS that smsId/smsToken proved by an earlier check (binding and then setting a password use it both). */
    private Sms proven(StubServer.Request r, String scene) throws Refusal {
        Sms sms = smsById.get(String.valueOf(r.param("smsId")));
        if (sms == null || sms.token == null || !sms.token.equals(r.param("smsToken"))
                || (scene != null && !scene.equals(sms.scene))) {
            throw new Refusal(2001, "验证码无效，请重新获取");
        }
        return sms;
    }

    private JSONObject session(User user) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        StubServer.start().nicknames.put(token, user.nickname);
        return new JSONObject()
                .put("authToken", token)
                .put("callalinId", user.id)
                .put("nickname", user.nickname)
                .put("phone", user.mobile == null ? "" : user.mobile)
                .put("passwordSet", user.password != null)
                .put("checkType", user.verified ? "TRUE" : "FALSE")
                .put("createTime", user.createTime)
                .put("validDuration", VALID_DURATION);
    }

    /** The code as 7-segment digits, dark on light. */
    static byte[] draw(String code) throws Exception {
        BufferedImage image = new BufferedImage(20 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF0F0E0));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x203060));
        for (int i = 0; i < code.length(); i++) {
            int s = SEGMENTS[code.charAt(i) - '0'];
            int x = 8 + 20 * i;
            int[][] rects = {{x, 6, 12, 3}, {x + 9, 6, 3, 14}, {x + 9, 20, 3, 14}, {x, 31, 12, 3},
                    {x, 20, 3, 14}, {x, 6, 3, 14}, {x, 19, 12, 3}};
            for (int k = 0; k < 7; k++) {
                if ((s & (1 << k)) != 0) {
                    g.fillRect(rects[k][0], rects[k][1], rects[k][2], rects[k][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
