/*
 * Two-step screenshot share that runs twice through the activity's handler. The first run plays
 * the capture sound, removes the flash view and reposts itself. The second run captures the screen
 * to a file and broadcasts a share request for one platform. The one-element show array holds the
 * current step, and the code that created the runnable can share it.
 */
package cn.callalin.android.core.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import java.io.File;

class ShareScreenRunnable implements Runnable {
    final HTML5WebView activity;
    final boolean[] show;
    final View flashView;
    final WindowManager wm;
    final String fileName;
    final String platform;

    ShareScreenRunnable(HTML5WebView activity, boolean[] show, View flashView, WindowManager wm, String fileName, String platform) {
        this.activity = activity;
        this.show = show;
        this.flashView = flashView;
        this.wm = wm;
        this.fileName = fileName;
        this.platform = platform;
    }

    @Override
    public void run() {
        if (!show[0]) {
            // 快门声和白色闪屏，稍后截屏
            show[0] = true;
            activity.soundPool.play(activity.captureSoundId, 1, 1, 0, 0, 1);
            // flashView must already be in wm before the first run, since removeView is called on
            // it here.
            wm.removeView(flashView);
            // Reposting this same object makes the next run take the else branch, because show[0]
            // is now true.
            activity.handler.postDelayed(this, 200);
        } else {
            File file = new File(fileName);
            // A relative name such as shot.png goes under the app's external files directory, or
            // under the cache directory when getExternalFilesDir returns null.
            if (!file.isAbsolute()) {
                File dir = activity.getExternalFilesDir(null);
                file = new File(dir != null ? dir : activity.getCacheDir(), fileName);
            }
            activity.takeScreenShot(file);
            Intent intent = new Intent(HTML5WebView.ACTION_DO_SHARE_SINGLE_CHANNEL);
            intent.putExtra(HTML5WebView.ACTION_DO_SHARE_TYPE, platform);
            intent.putExtra("share_image_path", file.getAbsolutePath());
            intent.putExtra(HTML5WebView.INTENT_SHARE_ID, activity.shareId);
            intent.putExtra(HTML5WebView.INTENT_SHARE_FROM_PACKAGE, activity.getPackageName());
            activity.sendBroadcast(intent);
        }
    }
}
