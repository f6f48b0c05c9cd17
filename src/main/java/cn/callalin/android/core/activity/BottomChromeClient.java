package cn.callalin.android.core.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.callalin.android.core.ResourceIds;
import cn.callalin.android.core.message_popup.PopupHelper;
import cn.callalin.android.core.message_popup.PopupOptions;

/**
 * Chrome client of the bottom web view. On top of PopupChromeClient's handling, it tags the
 * refresh button while a page loads and shows the activity's progress bar after a delay. It copies
 * page titles to the activity when changeTitle is set. It also answers file-input requests with an
 * image picker.
 */
class BottomChromeClient extends PopupHelper.PopupChromeClient {
    final HTML5WebView activity;

    BottomChromeClient(HTML5WebView activity, PopupOptions options, Dialog dialog, ProgressBar progressBar, boolean[] loadingFlags, View view) {
        super(options, dialog, progressBar, loadingFlags, view);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // 加载中刷新按钮表示“停止”
        activity.findViewById(ResourceIds.ViewIds.btn_refresh).setTag(newProgress < 100);
        if (newProgress >= 100) {
            activity.progress.setVisibility(View.GONE);
        } else if (activity.showProgress && activity.progress.getVisibility() != View.VISIBLE) {
            // The bar appears only if the page is still below 100 after progressDelay, so fast
            // loads never show it. BottomTouchListener clears the handler on touch, which drops a
            // pending show.
            activity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.progress.getProgress() < 100) {
                        activity.progress.setVisibility(View.VISIBLE);
                    }
                }
            }, activity.progressDelay);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The title is only passed on when the activity's changeTitle flag is set.
        if (activity.changeTitle) {
            activity.updateTitle(title);
        }
    }

    // For Android 3.0+
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, null, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, null);
    }

    // For Android > 4.1
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Each overload ends here. The callback is kept in activity.uploadFile for the picker
        // result. The picker offers only images, whatever acceptType and capture ask for.
        activity.uploadFile = uploadMsg;
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), HTML5WebView.SELECT_PICTURE_REQUEST_CODE);
    }
}
