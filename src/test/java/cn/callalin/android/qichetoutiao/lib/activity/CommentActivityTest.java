/*
 * Drives CommentActivity and TTRemarkActivity, with CommentManager publishing the comments and
 * replies that these screens then load. The first test lists an article's comments and opens one
 * in TTRemarkActivity. It then sends a comment through dispatched touch events and reloads the
 * list on ACTION_REFRESH_COMMENT. The second test publishes a comment and a reply, then shows the
 * comment with its replies and adds one more. Loading and sending are asynchronous, so each step
 * waits with Pages.waitUntil for its visible result.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.comment.api.callback.CommentRequestCallback;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.CommentResult;
import cn.callalin.android.qichetoutiao.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Test
    public void listsSendsOpensACommentAndReloadsOnTheBroadcast() throws Exception {
        CommentActivity activity = open(1);
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Article 1 must list 13 comments once loaded; comments() leaves the footer out of the
        // count.
        Pages.waitUntil(() -> comments(list) == 13);
        // Clicking the row opens TTRemarkActivity and passes that comment's entity as a
        // serializable extra.
        list.getAdapter().getView(1, null, list).performClick();
        Intent remark = shadowOf(activity).getNextStartedActivity();
        assertEquals(TTRemarkActivity.class.getName(), remark.getComponent().getClassName());
        assertEquals("老司机阿强", ((CommentEntity) remark.getSerializableExtra("__extra_comment_entity__")).getNickname());

        CommentActivity other = open(3);
        ListView otherList = (ListView) other.findViewById(R.id.list);
        other.contentEdit.setText("冬天胎压确实掉得快");
        // a short sideways swipe over the list, then a tap on 发送
        touch(other, MotionEvent.ACTION_DOWN, 300, 300);
        touch(other, MotionEvent.ACTION_MOVE, 200, 300);
        touch(other, MotionEvent.ACTION_UP, 200, 300);
        int[] send = new int[2];
        View button = other.findViewById(R.id.comment_btn_send_comment);
        // The send button's position in the window gives the centre point for the tap, because the
        // events go through the activity's dispatchTouchEvent rather than to the button directly.
        button.getLocationInWindow(send);
        touch(other, MotionEvent.ACTION_DOWN, send[0] + button.getWidth() / 2, send[1] + button.getHeight() / 2);
        touch(other, MotionEvent.ACTION_UP, send[0] + button.getWidth() / 2, send[1] + button.getHeight() / 2);
        // Both conditions matter: the new comment must be in the list and sending must have ended.
        // Only then is the sent text at the head of the list and the input cleared.
        Pages.waitUntil(() -> comments(otherList) > 0 && !other.sending);
        assertEquals("冬天胎压确实掉得快", ((CommentEntity) otherList.getAdapter().getItem(0)).getContent());
        assertEquals("", other.contentEdit.getText().toString());

        // a comment sent elsewhere shows once the refresh is broadcast
        List<CommentEntity> published = new ArrayList<>();
        // The comment is published outside the activity. The test waits for the publish to finish,
        // so the reload triggered by the broadcast can pick the comment up.
        CommentManager.getInstance().publishComment("3", "我也遇到过", null, new Collect(published));
        Pages.waitUntil(() -> !published.isEmpty());
        other.sendBroadcast(new Intent(CommentManager.ACTION_REFRESH_COMMENT));
        Pages.waitUntil(() -> "我也遇到过".equals(((CommentEntity) otherList.getAdapter().getItem(0)).getContent()));
    }

    @Test
    public void showsACommentWithItsRepliesAndSendsOne() throws Exception {
        List<CommentEntity> published = new ArrayList<>();
        CommentManager.getInstance().publishComment("7", "后排能坐三个成年人吗？", null, new Collect(published));
        Pages.waitUntil(() -> !published.isEmpty());
        // The reply is attached using the comment id returned with the published comment, so it
        // can only be sent after the first publish has finished.
        CommentManager.getInstance().publishRemark(published.get(0).getCommentId(), "可以，就是有点挤", new Collect(published));
        Pages.waitUntil(() -> published.size() == 2);
        TTRemarkActivity activity = Pages.start(TTRemarkActivity.class, Pages.intent(TTRemarkActivity.class)
                .putExtra("__extra_comment_entity__", published.get(0)));
        View replies = activity.findViewById(R.id.item_remark_content);
        // the divider, then the replies
        Pages.waitUntil(() -> replies.isShown() && count(replies) == 2);
        assertEquals("后排能坐三个成年人吗？", ((TextView) activity.findViewById(R.id.item_comment_msg)).getText().toString());

        View send = activity.findViewById(R.id.news_details_btn_send_comment);
        // With empty input, send shows the reply-content toast and nothing is sent.
        send.performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        EditText input = (EditText) activity.findViewById(R.id.news_details_et_comment_content);
        // The surrounding spaces are trimmed. The new row's text ends with "：" followed by the
        // trimmed reply, and the count grows to 3.
        input.setText(" 坐三个人长途会累 ");
        send.performClick();
        Pages.waitUntil(() -> count(replies) == 3);
        assertEquals("", input.getText().toString());
        // The newest reply appears at child 1, just after the divider.
        assertTrue(((TextView) ((ViewGroup) replies).getChildAt(1).findViewById(R.id.view_remark_content))
                .getText().toString().endsWith("：坐三个人长途会累"));
    }

    private static CommentActivity open(long articleId) {
        return Pages.start(CommentActivity.class, Pages.intent(CommentActivity.class).putExtra("qc_extra_article_id", articleId));
    }

    private static void touch(CommentActivity activity, int action, int x, int y) {
        long time = SystemClock.uptimeMillis();
        // The down time and event time are both the current uptime, and meta state is 0.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /** The comments in the list, its footer left out. */
    private static int comments(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // The adapter count includes the footer view, so it is subtracted to count comments only.
        return adapter.getCount() - list.getFooterViewsCount();
    }

    private static int count(View group) {
        return ((ViewGroup) group).getChildCount();
    }

    /**
     * Adds each published comment to the given list. Failures are ignored, so a wait on that list
     * would time out instead of failing fast.
     */
    static class Collect implements CommentRequestCallback {
        final List<CommentEntity> into;

        Collect(List<CommentEntity> into) {
            this.into = into;
        }

        @Override
        public void onSuccess(CommentResult result, String content) {
            into.add(result.getPublishedComment());
        }

        @Override
        public void onFailure(String errMsg) {
        }
    }
}
