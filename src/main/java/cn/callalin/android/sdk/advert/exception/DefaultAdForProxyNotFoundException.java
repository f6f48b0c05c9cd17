package cn.callalin.android.sdk.advert.exception;

/**
 * A proxy item failed and no default ad could take its place.
 */
public class DefaultAdForProxyNotFoundException extends RuntimeException {

    /**
     * Unchecked. The message alone says which ad is meant, since no id field is kept.
     */
    public DefaultAdForProxyNotFoundException(String message) {
        super(message);
    }
}
