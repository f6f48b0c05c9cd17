/*
 * An ImageLoadingListener bound to one PopupCaptchaActivity that writes to the activity's
 * progressView and errorView fields directly, so both views must be bound before a load is started
 * with this listener.
 */
package cn.callalin.android.account.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Hides the spinner when the captcha image has loaded, and shows the error text when it failed.
 */
class CaptchaLoadCallback implements ImageLoadingListener {
    final PopupCaptchaActivity activity;

    CaptchaLoadCallback(PopupCaptchaActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing at start, so the spinner keeps whatever visibility the activity last gave it.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.progressView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A success also hides errorView, so an earlier failure message does not stay over the new
        // image.
        activity.progressView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // A cancel hides only the spinner and leaves errorView as it was, so a previous failure
        // message stays visible.
        activity.progressView.setVisibility(View.GONE);
    }
}
