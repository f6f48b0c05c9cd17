/*
 * Checks that CommentView2 rejects a blank comment and a comment whose request fails. Each
 * rejection is reported through a toast and a false result to the send callback, and neither one
 * adds a row or a comment. Comments for article "2" are loaded first, so there are baseline row
 * and comment counts to compare against at the end.
 */
package cn.callalin.android.comment.view;

import android.app.Activity;
import android.widget.LinearLayout;

import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.comment.CommentResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PublishFailureTest {

    @Test
    public void failsWithTheMessageAndNoNewRowOnEmptyTextOrServerError() throws Exception {
        Activity activity = Hosts.activity();
        CommentView2 view = new CommentView2(activity);
        activity.setContentView(view);
        view.loadComments("2");
        // loadComments finishes asynchronously, so the test waits for loading to clear before it
        // records the baseline counts below.
        Hosts.waitUntil(() -> !view.loading);
        LinearLayout container = (LinearLayout) view.findViewById(CommentResources.id.view_comment_header_comment);
        int rows = container.getChildCount();
        int comments = view.comments.size();

        List<Boolean> finished = new ArrayList<>();
        // finished collects each callback result in order, so after both sends it must read
        // [false, false].
        view.sendComment("  ", null, finished::add);
        Hosts.waitUntil(() -> finished.size() == 1);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        // Hosts.activity pointed the comment API at comment.example. Switching it here makes the
        // second, non-blank send fail on its request rather than on the empty-content check.
        CommentManager.getInstance().setApiHost("http://broken.example");
        view.sendComment("好车", null, finished::add);
        Hosts.waitUntil(() -> finished.size() == 2);
        assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("[false, false]", finished.toString());
        assertEquals(rows, container.getChildCount());
        assertEquals(comments, view.comments.size());
    }
}
