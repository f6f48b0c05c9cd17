/*
 * Runnable that focuses LoginSmsActivity's usernameInput, then asks for the soft keyboard as an
 * implicit request, which the system may ignore.
 */
package cn.callalin.android.account.activity;

import android.view.inputmethod.InputMethodManager;

class FocusDelayTask implements Runnable {
    final LoginSmsActivity activity;

    FocusDelayTask(LoginSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.usernameInput.requestFocus();
        activity.inputMethodManager.showSoftInput(activity.usernameInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
