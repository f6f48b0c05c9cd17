package cn.callalin.android.sdk.advert.exception;

/**
 * The server's ad data is not in the expected JSON form.
 */
public class AdJsonParseException extends RuntimeException {

    /**
     * Unchecked, so parsing code need not declare it; the JSON error is kept as its cause.
     */
    public AdJsonParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
