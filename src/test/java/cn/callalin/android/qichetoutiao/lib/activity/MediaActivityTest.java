/*
 * Opens MediaActivity with a MediaInfoEntity filled from JSON. It checks that the screen shows the
 * media's name and description and lists its articles below a header. It also checks an article's
 * comment count label, and that tapping an article starts NewsDetailsActivity with the article id
 * as qc_extra_article_id.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.MediaInfoEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {

    @Test
    public void showsTheMediaAndItsArticlesAndOpensOne() throws Exception {
        MediaInfoEntity media = new MediaInfoEntity().fill(new JSONObject("{\"mediaId\":11,\"name\":\"车闻速递\","
                + "\"type\":\"news\",\"description\":\"每天为你带来新车资讯\",\"imageUrl\":\"http://toutiao.example/images/m11.png\"}"));
        MediaActivity activity = Pages.start(MediaActivity.class,
                Pages.intent(MediaActivity.class).putExtra("__extra_media_info__", media));
        assertEquals("车闻速递", ((TextView) activity.findViewById(R.id.media_name)).getText().toString());
        assertEquals("每天为你带来新车资讯", ((TextView) activity.findViewById(R.id.media_desc)).getText().toString());

        // the header, then the media's articles, newest first
        ListView list = (ListView) activity.findViewById(R.id.news_list);
        // Three adapter entries means the header plus two articles.
        Pages.waitUntil(() -> list.getAdapter().getCount() == 3);
        TextView comments = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.item_list_news_comment_count);
        // The count is shown with the 评论 suffix, so 12 is displayed as "12评论".
        assertEquals("12评论", comments.getText().toString());
        // Position 2 is the second article, and its id, 4, is passed to the details screen.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(4, article.getLongExtra("qc_extra_article_id", 0));
    }
}
