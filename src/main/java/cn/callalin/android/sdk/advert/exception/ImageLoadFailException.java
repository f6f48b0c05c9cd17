package cn.callalin.android.sdk.advert.exception;

/**
 * The image of an ad item could not be loaded.
 */
public class ImageLoadFailException extends RuntimeException {

    /**
     * Unchecked, so view code can hand it to Excep without declaring it.
     */
    public ImageLoadFailException(int advertId, String message) {
        super(message);
    }
}
