package cn.callalin.android.account.api.data;

public enum Gender {
    Male, Female;

    /**
     * Matches the name ignoring case; null, empty or unknown text gives null.
     */
    public static Gender from(String name) {
        for (Gender gender : values()) {
            // Any case matches, so "male" and "MALE" both give Male.
            if (gender.name().equalsIgnoreCase(name)) {
                return gender;
            }
        }
        return null;
    }
}
