package cn.callalin.android.comment.view;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.comment.CommentResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        pager.setCurrentItem(1);
        assertTrue(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());

        // the pager, then partCount (3) rows, newest first; the topic has more, so "all" shows
        assertEquals(4, container.getChildCount());
        assertEquals("老司机阿强", ((TextView) container.getChildAt(1).findViewById(CommentResources.id.item_comment_nickname)).getText().toString());
        assertEquals(View.VISIBLE, view.getButtonAll().getVisibility());
        assertEquals(0, switcher(view).getDisplayedChild());
    }

    @Test
    public void showsEmptyOnlineAndNoNetworkOffline() throws Exception {
        Activity activity = Hosts.activity();
        CommentView2 view = new CommentView2(activity);
        activity.setContentView(view);
        view.loadComments("a topic without comments");
        Hosts.waitUntil(() -> !view.loading);
        assertEquals(1, switcher(view).getDisplayedChild());

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        view.loadComments("another topic without comments");
        Hosts.waitUntil(() -> !view.loading);
        assertEquals(2, switcher(view).getDisplayedChild());
        assertEquals(View.GONE, view.getButtonAll().getVisibility());
    }

    private static ViewSwitcher switcher(CommentView2 view) {
        return (ViewSwitcher) view.findViewById(CommentResources.id.view_comment_header_switcher);
    }
}
