package cn.callalin.android.sdk.advert.ad;

/**
 * Copies this object's settings into another one of its kind.
 */
public interface Copyable<T> {
    /**
     * Each implementer decides which of its values count as settings to copy.
     */
    void copy(T target);
}
