/*
 * Runnable that focuses RegisterActivity's usernameEdit, then asks for the soft keyboard as an
 * implicit request, which the system may ignore.
 */
package cn.callalin.android.account.activity;

import android.view.inputmethod.InputMethodManager;

class ShowRegisterKeyboardRunnable implements Runnable {
    final RegisterActivity activity;

    ShowRegisterKeyboardRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.usernameEdit.requestFocus();
        activity.inputMethodManager.showSoftInput(activity.usernameEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
