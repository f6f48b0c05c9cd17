package cn.callalin.android.qichetoutiao.lib.activity;

import cn.callalin.android.qichetoutiao.lib.view.TTRemarkView;

/**
 * A sent reply clears the input; the comment SDK broadcasts the reply refresh itself.
 */
class RemarkSendCallback implements TTRemarkView.RemarkListener {

    final TTRemarkActivity activity;

    RemarkSendCallback(TTRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendFinished(boolean success) {
        // A failed send leaves the text and the keyboard in place, so the reply can be sent again.
        if (success) {
            activity.contentEdit.setText("");
            activity.hideSoftInput(activity.contentEdit);
        }
    }
}
