package cn.callalin.android.qichetoutiao.lib.utils;

import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.utils.Analytics;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.qichetoutiao.lib.model.CarSerials;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计事件与文章数据的解析
 */
public final class EventUtils {

    private EventUtils() {
    }

    public static void onEvent(String eventName) {
        Analytics.onEvent(AppContext.getContext(), eventName, null);
    }

    /**
     * 0 when the text is not a number.
     */
    public static long parseArticleId(String articleId) {
        try {
            // Surrounding whitespace is accepted. A null id also ends in the catch and gives 0.
            return Long.parseLong(articleId.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Splits the comma-separated image list the same way the page does; null when there is none.
     */
    public static String[] splitImageUrls(String images) {
        if (images == null || images.length() == 0) {
            return null;
        }
        // String.split drops trailing empty entries, so "a,b," gives two URLs, while "a,,b" keeps
        // an empty middle one.
        return images.split(",");
    }

    /**
     * Parses the JSON array of an article's car serials; an empty list when the text is not one.
     */
    public static List<CarSerials> parseCarSerials(String json) {
        List<CarSerials> list = new ArrayList<CarSerials>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(new CarSerials().fill(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            LogUtils.info("EventUtils", "bad car serials: " + json);
            // Cleared so a parse that fails partway returns no partial list.
            list.clear();
        }
        return list;
    }
}
