package cn.callalin.android.qichetoutiao.lib.activity;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.view.OnItemViewClickListener;

/**
 * Opens the replies of a tapped comment, from the article page (type 1) or the comment list (type 0).
 */
class CommentItemClickListener implements OnItemViewClickListener {

    final BaseActivity activity;

    CommentItemClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemViewClick(View itemView, CommentEntity comment) {
        Intent intent = new Intent(activity, TTRemarkActivity.class);
        // The extra key and the type values 1 and 0 must match what TTRemarkActivity reads.
        intent.putExtra("__extra_comment_entity__", comment);
        // Type 1 is sent only from the article page. Any other activity, including the comment
        // list, sends 0.
        intent.putExtra("type", activity instanceof NewsDetailsActivity ? 1 : 0);
        activity.startActivity(intent);
    }
}
