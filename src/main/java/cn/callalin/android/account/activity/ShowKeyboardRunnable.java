/*
 * Asks the ValidationActivity's InputMethodManager to show the soft keyboard, with SHOW_IMPLICIT,
 * for the first field in the array it was given; further elements are not read.
 */
package cn.callalin.android.account.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardRunnable implements Runnable {
    final ValidationActivity activity;
    final EditText[] texts;

    ShowKeyboardRunnable(ValidationActivity activity, EditText[] texts) {
        this.activity = activity;
        this.texts = texts;
    }

    @Override
    public void run() {
        activity.inputMethodManager.showSoftInput(texts[0], InputMethodManager.SHOW_IMPLICIT);
    }
}
