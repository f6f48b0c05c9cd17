/*
 * Restores the article toolbar when the comment field loses focus: the soft keyboard is hidden for
 * the comment field, the input panel, its background and the mask are hidden, and the toolbar is
 * shown again.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

/**
 * Handles focus changes on the comment input field, restoring the toolbar when unfocused.
 */
class CommentFocusChangeListener implements View.OnFocusChangeListener {

    final NewsDetailsActivity activity;

    CommentFocusChangeListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean isFocused) {
        // Gaining focus changes nothing here.
        if (!isFocused) {
            activity.hideSoftInput(activity.commentEditText);
            activity.inputView.setVisibility(View.GONE);
            activity.inputBackground.setVisibility(View.GONE);
            activity.toolBar.setVisibility(View.VISIBLE);
            activity.maskView.setVisibility(View.GONE);
        }
    }
}
