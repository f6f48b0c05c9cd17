/*
 * Runnable that focuses SetPasswordActivity's passwordEdit, then asks for the soft keyboard as an
 * implicit request, which the system may ignore.
 */
package cn.callalin.android.account.activity;

import android.view.inputmethod.InputMethodManager;

class ShowSetPasswordKeyboardRunnable implements Runnable {
    final SetPasswordActivity activity;

    ShowSetPasswordKeyboardRunnable(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.passwordEdit.requestFocus();
        activity.inputMethodManager.showSoftInput(activity.passwordEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
