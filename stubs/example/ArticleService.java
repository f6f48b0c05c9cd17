/*
 * Stand-in for the article server (host toutiao.example): a small working replacement that serves
 * the articles, media and images of stubs/data/toutiao/ by id, category and media, pages the
 * lists, and accepts view and read-time reports.
 */
package example;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ArticleService implements StubServer.Service {
    private static final String[] LIST_FIELDS = {"articleId", "title", "source", "publishTime", "commentCount",
            "thumbnails"};

    private final Map<Long, JSONObject> articles = new LinkedHashMap<>();
    private final Map<Long, JSONObject> media = new LinkedHashMap<>();

    public ArticleService() {
        try {
            JSONArray list = new JSONArray(new String(StubServer.data("toutiao/articles.json"), StandardCharsets.UTF_8));
            for (int i = 0; i < list.length(); i++) {
                articles.put(list.getJSONObject(i).getLong("articleId"), list.getJSONObject(i));
            }
            list = new JSONArray(new String(StubServer.data("toutiao/media.json"), StandardCharsets.UTF_8));
            for (int i = 0; i < list.length(); i++) {
                media.put(list.getJSONObject(i).getLong("mediaId"), list.getJSONObject(i));
            }
        } catch (Exception e) {
            throw new IllegalStateException("stubs/data/toutiao", e);
        }
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) throws Exception {
        String path = request.path;
        if (path.startsWith("/images/")) {
            Path file = Paths.get("stubs", "data", "toutiao", "images", Paths.get(path).getFileName().toString());
            return Files.exists(file) ? StubServer.Response.png(Files.readAllBytes(file)) : null;
        }
        if (path.startsWith("/article/") && path.endsWith(".html")) {
            JSONObject article = articles.get(number(path.substring(9, path.length() - 5)));
            return article == null ? null : StubServer.Response.html("<html><head><title>" + article.getString("title")
                    + "</title></head><body>" + article.getString("content") + "</body></html>");
        }
        switch (path) {
            case "/api/open/article/detail.htm":
            case "/api/open/article/related.htm":
            case "/api/open/article/view.htm":
            case "/api/open/article/read-time.htm":
                long articleId = number(request.param("articleId"));
                if (articleId <= 0) {
                    return StubServer.fail(400, "参数错误：articleId");
                }
                JSONObject article = articles.get(articleId);
                if (path.endsWith("detail.htm")) {
                    return StubServer.ok(article == null ? null : detail(article));
                }
                if (path.endsWith("related.htm")) {
                    return StubServer.ok(related(article));
                }
                return article == null ? StubServer.fail(404, "文章不存在") : StubServer.ok(null);
            case "/api/open/media/detail.htm":
                return StubServer.ok(media.get(number(request.param("mediaId"))));
            case "/api/open/article/list.htm":
                return page("categoryId", request);
            case "/api/open/media/article-list.htm":
                return page("mediaId", request);
            default:
                return null;
        }
    }

    /** The article as the detail call gives it: the car serials as the text of their JSON array. */
    private static JSONObject detail(JSONObject article) throws JSONException {
        JSONObject detail = new JSONObject(article.toString());
        detail.put("carSerials", article.getJSONArray("carSerials").toString());
        detail.remove("related");
        return detail;
    }

    private JSONArray related(JSONObject article) throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray ids = article == null ? new JSONArray() : article.getJSONArray("related");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject other = articles.get(ids.getLong(i));
            if (other != null) {
                result.put(listItem(other));
            }
        }
        return result;
    }

    /**
     * The articles whose field equals the request's value, newest first, from the cursor (an
     * offset) on; the next cursor is 0 after the last page.
     */
    private StubServer.Response page(String field, StubServer.Request request) throws JSONException {
        long value = number(request.param(field));
        int cursor = (int) Math.max(0, number(request.param("cursor")));
        long limit = number(request.param("limit"));
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject article : articles.values()) {
            if (article.getLong(field) == value) {
                matching.add(article);
            }
        }
        matching.sort((a, b) -> Long.compare(b.optLong("publishTime"), a.optLong("publishTime")));
        int end = (int) Math.min(matching.size(), cursor + (limit > 0 ? limit : 20));
        JSONArray items = new JSONArray();
        for (int i = cursor; i < end; i++) {
            items.put(listItem(matching.get(i)));
        }
        JSONObject data = new JSONObject();
        data.put("itemList", items);
        data.put("cursor", end < matching.size() ? end : 0);
        return StubServer.ok(data);
    }

    private static JSONObject listItem(JSONObject article) throws JSONException {
        return new JSONObject(article, LIST_FIELDS);
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
