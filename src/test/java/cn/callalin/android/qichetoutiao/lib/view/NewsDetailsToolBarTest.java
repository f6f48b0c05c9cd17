package cn.callalin.android.qichetoutiao.lib.view;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsToolBarTest {

    private NewsDetailsToolBar toolBar(long articleId) {
        NewsDetailsToolBar toolBar = new NewsDetailsToolBar(RuntimeEnvironment.getApplication(), null);
        toolBar.setArticleId(articleId);
        toolBar.refreshLikeState();
        return toolBar;
    }

    @Test
    public void clicksOfTheButtonsGoToThePageListener() {
        final List<Integer> clicked = new ArrayList<Integer>();
        NewsDetailsToolBar toolBar = toolBar(1);
        toolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.add(v.getId());
            }
        });
        List<Integer> buttons = Arrays.asList(R.id.news_tool_bar_back, R.id.news_tool_bar_write_comment,
                R.id.news_tool_bar_comment, R.id.news_tool_bar_like, R.id.news_tool_bar_share, R.id.news_tool_bar_more);
        for (int id : buttons) {
            toolBar.findViewById(id).performClick();
        }
        assertEquals(buttons, clicked);
    }

    @Test
    public void likeIsKeptPerArticle() {
        toolBar(42).toggleLike();
        assertTrue(toolBar(42).findViewById(R.id.news_tool_bar_like).isSelected());
        assertFalse(toolBar(43).findViewById(R.id.news_tool_bar_like).isSelected());

        NewsDetailsToolBar again = toolBar(42);
        again.toggleLike();
        assertFalse(toolBar(42).findViewById(R.id.news_tool_bar_like).isSelected());
    }
}
