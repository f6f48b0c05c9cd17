/*
 * Tests a comment row inside CommentView2 loaded with topic "1". Liking and disliking each count
 * once however often they are tapped. Replies are shown with a load-more link that opens the
 * comment through the item click listener, and a later refresh confirms the server kept the same
 * counts. Child 0 of the header container is the recommend pager, so rows start at child 1.
 */
package cn.callalin.android.comment.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.comment.CommentResources;
import cn.callalin.android.comment.entity.CommentEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommentItemViewTest {

    @Test
    public void likesAndDislikesOnceAndShowsRepliesWithLoadMore() throws Exception {
        Activity activity = Hosts.activity();
        CommentView2 view = new CommentView2(activity);
        activity.setContentView(view);
        List<CommentEntity> opened = new ArrayList<>();
        // Records each comment the view asks to open, so the load-more click can be checked.
        view.setOnItemViewClickListener((itemView, comment) -> opened.add(comment));
        view.loadComments("1");
        Hosts.waitUntil(() -> !view.loading);

        LinearLayout container = (LinearLayout) view.findViewById(CommentResources.id.view_comment_header_comment);
        BaseCommentItemView row = (BaseCommentItemView) container.getChildAt(1);
        // Counts taken before any tap; each must rise by exactly one despite two taps.
        int zan = count(row, CommentResources.id.item_comment_zan_count);
        int cai = count(row, CommentResources.id.item_comment_cai_count);
        row.getZanImage().performClick();
        row.getZanImage().performClick();
        row.getCaiImage().performClick();
        row.getCaiImage().performClick();
        assertEquals(zan + 1, count(row, CommentResources.id.item_comment_zan_count));
        assertEquals(cai + 1, count(row, CommentResources.id.item_comment_cai_count));

        // three of the four replies, and "load more" that opens the comment
        LinearLayout replies = (LinearLayout) row.findViewById(CommentResources.id.item_remark_content);
        assertEquals(4, replies.getChildCount());
        View more = row.findViewById(CommentResources.id.item_comment_remark_loadmore);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // The load-more click must have opened the first row's comment.
        assertEquals("老司机阿强", opened.get(0).getNickname());
        BaseCommentItemView next = (BaseCommentItemView) container.getChildAt(2);
        // The second row has only two replies, so it shows them without a load-more link.
        assertEquals(2, ((LinearLayout) next.findViewById(CommentResources.id.item_remark_content)).getChildCount());
        assertEquals(View.GONE, next.findViewById(CommentResources.id.item_comment_remark_loadmore).getVisibility());

        // the server counted each once
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            view.refresh();
            Hosts.waitUntil(() -> !view.loading);
            if (count(container.getChildAt(1), CommentResources.id.item_comment_zan_count) == zan + 1
                    && count(container.getChildAt(1), CommentResources.id.item_comment_cai_count) == cai + 1) {
                break;
            }
        }
        assertEquals(zan + 1, count(container.getChildAt(1), CommentResources.id.item_comment_zan_count));
        assertEquals(cai + 1, count(container.getChildAt(1), CommentResources.id.item_comment_cai_count));
    }

    private static int count(View row, int id) {
        // Reads the count view's text as an int; text that is not a number throws
        // NumberFormatException.
        return Integer.parseInt(((TextView) row.findViewById(id)).getText().toString());
    }
}
