/*
 * Carries a signed-in user's token, expiry and profile as plain fields with getters and setters
 * and no checks. UserInfoResponse extends it, so a server answer can be kept as an AuthUser, and
 * CommentManager reads the token from the current user. Because it is Serializable and its enum
 * fields serialize by name, it can be stored or passed whole.
 */
package cn.callalin.android.account.data;

import java.io.Serializable;

import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.Gender;

/**
 * 已登录用户的认证信息，由AuthManager保存
 */
public class AuthUser implements Serializable {
    /**
     * Sent with comment posts as the authToken form field; when it is null, that field is left out
     * of the form.
     */
    private String authToken;
    /**
     * Independent of validDuration: no code here derives one from the other.
     */
    private long expiredTime;
    private String nickname;
    private String avatar;
    /**
     * Kept as text; no date format is checked here.
     */
    private String birthday;
    private String cityName;
    private String cityCode;
    private String description;
    private String homePage;
    private String callalinId;
    private String phone;
    /**
     * Long fields stay at zero until a setter runs.
     */
    private long createTime;
    private long validDuration;
    /**
     * Gender and CheckType stay null until set, and Gender.from and CheckType.from also return
     * null for unknown text, so readers should allow null.
     */
    private Gender gender;
    private CheckType checkType;
    /**
     * False until set, like every boolean field of a new instance.
     */
    private boolean passwordSet;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * 登录有效时长，毫秒
     */
    public long getValidDuration() {
        return validDuration;
    }

    public void setValidDuration(long validDuration) {
        this.validDuration = validDuration;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public CheckType getCheckType() {
        return checkType;
    }

    public void setCheckType(CheckType checkType) {
        this.checkType = checkType;
    }

    public boolean isPasswordSet() {
        return passwordSet;
    }

    public void setPasswordSet(boolean passwordSet) {
        this.passwordSet = passwordSet;
    }
}
