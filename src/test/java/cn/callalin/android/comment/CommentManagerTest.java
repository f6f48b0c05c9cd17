/*
 * Checks that publishing a reply through the comment manager ends with a refresh-remark broadcast.
 * It first loads a comment of topic "2" to get a real comment id. Both requests report through
 * Collect, which adds each success to the shared results list that the waits poll.
 */
package cn.callalin.android.comment;

import android.content.Intent;

import cn.callalin.android.comment.api.callback.CommentRequestCallback;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.CommentResult;
import cn.callalin.android.comment.view.Hosts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentManagerTest {

    private final List<CommentResult> results = new ArrayList<>();

    @Test
    public void aPublishedReplyIsBroadcast() throws Exception {
        // Called for its setup only; the returned activity is not used here.
        Hosts.activity();
        CommentManager manager = CommentManager.getInstance();
        manager.loadComments("2", 0, 1, new Collect());
        // One success means the load returned, and its first comment becomes the reply target.
        Hosts.waitUntil(() -> results.size() == 1);
        CommentEntity comment = results.get(0).getCommentList().get(0);

        manager.publishRemark(comment.getCommentId(), "同问，冬天掉电多少？", new Collect());
        Hosts.waitUntil(() -> results.size() == 2);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked, so any earlier broadcasts do not matter.
        assertEquals(CommentManager.ACTION_REFRESH_REMARK, broadcasts.get(broadcasts.size() - 1).getAction());
    }

    private class Collect implements CommentRequestCallback {
        @Override
        public void onSuccess(CommentResult result, String content) {
            results.add(result);
        }

        @Override
        public void onFailure(String errMsg) {
            // A failure is turned into an AssertionError carrying the error message.
            throw new AssertionError(errMsg);
        }
    }
}
