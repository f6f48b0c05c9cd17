/*
 * Tests CommentView2, which shows a recommended-comments pager and the first rows of a topic in a
 * header container. It also has an "all" button and a switcher that picks between content, empty
 * and no-network states. The tests load topics from the test service, switch the network off
 * through the connectivity shadow, point the manager at an unreachable host and apply the night
 * theme. Each then checks the child views and switcher index that result. RecommendView is also
 * tested on its own, with a cleared list and then a replaced one.
 */
package cn.callalin.android.comment.view;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.comment.CommentResources;
import cn.callalin.android.comment.entity.CommentEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentView2Test {

    @Test
    public void showsRecommendedPagerFirstCommentsAndAllButton() throws Exception {
        Activity activity = Hosts.activity();
        CommentView2 view = new CommentView2(activity);
        activity.setContentView(view);
        view.loadComments("1");
        Hosts.waitUntil(() -> !view.loading);

        LinearLayout container = (LinearLayout) view.findViewById(CommentResources.id.view_comment_header_comment);
        RecommendView recommend = (RecommendView) container.getChildAt(0);
        ViewPager pager = (ViewPager) recommend.findViewById(CommentResources.id.view_pager_recommend);
        LinearLayout dots = (LinearLayout) recommend.findViewById(CommentResources.id.view_dots_content);
        // Topic "1" has three recommended comments, so there is one page and one dot for each.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // The enabled dot marks the current page, and moving the pager moves it.
        assertTrue(dots.getChildAt(0).isEnabled());
        pager.setCurrentItem(1);
        assertTrue(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());

        // the pager, then partCount (3) rows, newest first; the topic has more, so "all" shows
        assertEquals(4, container.getChildCount());
        assertEquals("老司机阿强", ((TextView) container.getChildAt(1).findViewById(CommentResources.id.item_comment_nickname)).getText().toString());
        assertEquals(View.VISIBLE, view.getButtonAll().getVisibility());
        // Switcher child 0 is the content state.
        assertEquals(0, switcher(view).getDisplayedChild());
    }

    @Test
    public void showsEmptyOnlineAndNoNetworkOffline() throws Exception {
        Activity activity = Hosts.activity();
        CommentView2 view = new CommentView2(activity);
        activity.setContentView(view);
        view.loadComments("a topic without comments");
        Hosts.waitUntil(() -> !view.loading);
        // A topic with no comments shows child 1, the empty state, while online.
        assertEquals(1, switcher(view).getDisplayedChild());

        // A null active network makes the device look offline for the next load.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        view.loadComments("another topic without comments");
        Hosts.waitUntil(() -> !view.loading);
        // Offline with no comments, child 2, the no-network state, shows and the all button hides.
        assertEquals(2, switcher(view).getDisplayedChild());
        assertEquals(View.GONE, view.getButtonAll().getVisibility());

        // a load that fails offline also shows no network
        CommentManager.getInstance().setApiHost("http://broken.example");
        // With the host also broken, loading a topic that has comments fails and still shows no
        // network.
        view.loadComments("1");
        Hosts.waitUntil(() -> !view.loading);
        assertEquals(2, switcher(view).getDisplayedChild());
    }

    @Test
    public void anotherTopicHasItsOwnCountAndEveryRowTakesTheNightTheme() throws Exception {
        Activity activity = Hosts.activity();
        CommentView2 view = new CommentView2(activity);
        activity.setContentView(view);
        view.loadComments("1");
        Hosts.waitUntil(() -> !view.loading);
        view.loadComments("a new topic");
        Hosts.waitUntil(() -> !view.loading);
        TextView title = (TextView) view.findViewById(CommentResources.id.part_comment_title_text);
        // The title count belongs to the new topic, so it drops to zero after topic "1".
        assertEquals("评论（0）", title.getText().toString());

        // the new topic's first comment is its first row, and takes the night theme with the rest
        view.sendComment("第一条", null, null);
        // Waits for the sent comment to reach the view's list.
        Hosts.waitUntil(() -> view.comments.size() == 1);
        // Applied after the row exists, so the theme must reach rows already shown.
        view.setNightMode(true, 0);
        LinearLayout container = (LinearLayout) view.findViewById(CommentResources.id.view_comment_header_comment);
        TextView nickname = (TextView) container.getChildAt(0).findViewById(CommentResources.id.item_comment_nickname);
        // The row's nickname must use the night text color from the resources.
        assertEquals(activity.getResources().getColor(CommentResources.color.comment__common_text_color_night), nickname.getCurrentTextColor());
    }

    @Test
    public void aClearedRecommendViewShowsNoPageAndTakesANewList() throws Exception {
        Activity activity = Hosts.activity();
        // Built with two entries so that clearAll has something to remove.
        RecommendView view = new RecommendView(activity, new ArrayList<>(Arrays.asList(new CommentEntity(), new CommentEntity())));
        ViewPager pager = (ViewPager) view.findViewById(CommentResources.id.view_pager_recommend);
        view.clearAll();
        // After clearing, the adapter must report no pages.
        assertEquals(0, pager.getAdapter().getCount());

        view.setCommentList(Arrays.asList(new CommentEntity(), new CommentEntity(), new CommentEntity()));
        // The new list replaces the pages and rebuilds one dot per comment.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) view.findViewById(CommentResources.id.view_dots_content)).getChildCount());
    }

    /**
     * Finds the view's state switcher: child 0 is content, 1 empty, 2 no network.
     */
    private static ViewSwitcher switcher(CommentView2 view) {
        return (ViewSwitcher) view.findViewById(CommentResources.id.view_comment_header_switcher);
    }
}
