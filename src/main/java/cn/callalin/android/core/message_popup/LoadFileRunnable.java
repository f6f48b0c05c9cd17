package cn.callalin.android.core.message_popup;

import android.net.Uri;

import java.io.File;

class LoadFileRunnable implements Runnable {
    final JsCommandThread owner;
    final File file;

    LoadFileRunnable(JsCommandThread owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void run() {
        owner.webView.loadUrl(Uri.fromFile(file).toString());
    }
}
