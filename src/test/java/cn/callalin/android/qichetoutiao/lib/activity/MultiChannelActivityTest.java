/*
 * Drives MultiChannelActivity with a category id and name passed as intent extras. It checks the
 * tab built from the name, the article list that fills after a delayed load, a row click that
 * starts NewsDetailsActivity with the row's article id, and the back button. A second case leaves
 * out the name and expects no tab at all. Pages.start brings up StubServer before building the
 * activity, so the list's data comes from that server.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MultiChannelActivityTest {

    @Test
    public void showsTheCategorysArticlesAndOpensOne() throws Exception {
        MultiChannelActivity activity = Pages.start(MultiChannelActivity.class, Pages.intent(MultiChannelActivity.class)
                .putExtra("__top_extra_category_id__", 2L).putExtra("__top_extra_category_name__", "用车"));
        // The first child of channel_content is read as a TextView. The tab made from the name
        // must already be selected when the screen opens.
        TextView tab = (TextView) ((LinearLayout) activity.findViewById(R.id.channel_content)).getChildAt(0);
        assertEquals("用车", tab.getText().toString());
        assertTrue(tab.isSelected());

        // the page loads a second after the start, newest first
        ListView list = (ListView) activity.findViewById(R.id.news_list);
        // waitUntil runs the main looper in 50 ms steps, so the delayed load gets its turn. Two
        // rows are expected from the server's data.
        Pages.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("长测一万公里：这台SUV的油耗表现如何",
                ((TextView) list.getChildAt(0).findViewById(R.id.item_list_news_title)).getText().toString());
        // Position 1 is the second, older row; the intent it starts must carry article id 4.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(4, article.getLongExtra("qc_extra_article_id", 0));

        activity.findViewById(R.id.btn_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutACategoryNameTheScreenOpensEmpty() {
        MultiChannelActivity activity = Pages.start(MultiChannelActivity.class, Pages.intent(MultiChannelActivity.class)
                .putExtra("__top_extra_category_id__", 2L));
        // past the delayed preload and load
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.channel_content)).getChildCount());
    }
}
