package cn.callalin.android.account.api.data;

/**
 * TRUE: 手机号经真实短信验证；FALSE: 未验证
 */
public enum CheckType {
    TRUE, FALSE;

    /**
     * Matches the name ignoring case; null, empty or unknown text gives null.
     */
    public static CheckType from(String name) {
        for (CheckType type : values()) {
            // equalsIgnoreCase is false for null, so a null name needs no separate check.
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
