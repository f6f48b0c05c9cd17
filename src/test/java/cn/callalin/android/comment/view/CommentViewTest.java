/*
 * Tests the paged CommentView with a page size of 3. Each scroll to the bottom loads another page
 * until the topic runs out. A sent comment goes on top and is counted and broadcast, and a failed
 * load either keeps existing rows or shows the no-network state. scrollToBottom drives paging by
 * selecting the last row and sending an idle scroll state to the list's listener.
 */
package cn.callalin.android.comment.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.comment.CommentResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentViewTest {

    @Test
    public void loadsPagesOnScrollAndPutsAPublishedCommentOnTop() throws Exception {
        Activity activity = Hosts.activity();
        // The page size is set on the shared manager config before the view is created.
        CommentManager.getInstance().getConfig().setPageSize(3);
        CommentView view = new CommentView(activity);
        activity.setContentView(view);
        view.loadComments("2");
        Hosts.waitUntil(() -> !view.loading);
        assertEquals(3, view.comments.size());
        assertEquals("车友小李", view.comments.get(0).getNickname());

        scrollToBottom(view);
        assertEquals(6, view.comments.size());
        scrollToBottom(view);
        // Topic "2" has seven comments, loaded in pages of 3, 3 and 1; the short last page leaves
        // hasMore false.
        assertEquals(7, view.comments.size());
        assertFalse(view.hasMore);
        assertEquals("路过", view.comments.get(6).getNickname());

        List<Boolean> finished = new ArrayList<>();
        view.sendComment("刚提车，很满意", null, finished::add);
        Hosts.waitUntil(() -> view.comments.size() == 8);
        // The completion callback must have run exactly once, with true.
        assertEquals("[true]", finished.toString());
        assertEquals("刚提车，很满意", view.comments.get(0).getContent());
        // The title counts the new comment together with the seven loaded.
        assertEquals("评论（8）", ((TextView) view.findViewById(CommentResources.id.comment_title_text)).getText().toString());
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(CommentManager.ACTION_REFRESH_COMMENT, broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void aFailedLoadKeepsTheRowsOrShowsNoNetwork() throws Exception {
        Activity activity = Hosts.activity();
        CommentManager.getInstance().getConfig().setPageSize(3);
        CommentView view = new CommentView(activity);
        activity.setContentView(view);
        view.loadComments("2");
        Hosts.waitUntil(() -> !view.loading);

        // Later requests from this manager go to a host that cannot be reached.
        CommentManager.getInstance().setApiHost("http://broken.example");
        scrollToBottom(view);
        // The failed page load keeps the three rows and the content state, and hasMore stays true
        // so paging can be retried.
        assertEquals(3, view.comments.size());
        assertEquals(0, view.switcher.getDisplayedChild());
        assertTrue(view.hasMore);

        CommentView other = new CommentView(activity);
        activity.setContentView(other);
        other.loadComments("2");
        Hosts.waitUntil(() -> !other.loading);
        // A view with no rows shows the no-network state, child 2, when its first load fails.
        assertEquals(2, other.switcher.getDisplayedChild());
    }

    private static void scrollToBottom(CommentView view) throws InterruptedException {
        // Selecting the last item scrolls the list to its end, and the wait lets the scroll
        // settle.
        view.listView.setSelection(view.listView.getCount() - 1);
        Hosts.waitUntil(() -> view.listView.isScrolledToBottom());
        // The idle scroll state is delivered straight to the listener the list holds; that starts
        // the next page load, which must already be running on the next line.
        shadowOf(view.listView).getOnScrollListener().onScrollStateChanged(view.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(view.loading);
        Hosts.waitUntil(() -> !view.loading);
    }
}
