/*
 * Stand-in for the comment server (comment.example), a small working replacement: it keeps the
 * comments and replies of each topic in memory, lists them newest first, paged by a cursor (the id
 * of the last one given), and counts likes and dislikes. A topic named in
 * stubs/data/comment/comments.json starts with the comments given there (newest first); any other
 * topic starts empty. A poster's nickname comes from the sign-in stand-in's token, else "网友".
 */
package example;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommentService implements StubServer.Service {

    private final Map<String, List<JSONObject>> topics = new HashMap<>();
    private final Map<Integer, JSONObject> comments = new HashMap<>();
    private final Map<Integer, List<JSONObject>> remarks = new HashMap<>();
    private int nextId = 1;

    @Override
    public synchronized StubServer.Response handle(StubServer.Request request) throws Exception {
        switch (request.path) {
            case "/api/comment/list":
                return listComments(request.param("topicId"), number(request, "cursor"), number(request, "limit"));
            case "/api/comment/publish":
                return publishComment(request);
            case "/api/comment/zan":
                return count(request, "zanCount");
            case "/api/comment/cai":
                return count(request, "caiCount");
            case "/api/remark/list":
                return listRemarks(number(request, "commentId"), number(request, "cursor"), number(request, "limit"));
            case "/api/remark/publish":
                return publishRemark(request);
            default:
                return null;
        }
    }

    private StubServer.Response listComments(String topicId, int cursor, int limit) throws Exception {
        List<JSONObject> all = topic(topicId);
        JSONObject data = new JSONObject();
        JSONArray top = new JSONArray();
        List<JSONObject> plain = new ArrayList<>();
        for (JSONObject comment : all) {
            if (comment.optBoolean("top")) {
                top.put(comment);
            } else {
                plain.add(comment);
            }
        }
        JSONArray page = page(plain, "commentId", cursor, limit, data);
        data.put("total", all.size());
        data.put("commentList", page);
        JSONObject remarkMap = new JSONObject();
        if (cursor == 0) {
            // 置顶 and 推荐 (the three most liked) come with the first page only
            data.put("topList", top);
            List<JSONObject> liked = new ArrayList<>();
            for (JSONObject comment : plain) {
                if (comment.optInt("zanCount") > 0) {
                    liked.add(comment);
                }
            }
            liked.sort((a, b) -> b.optInt("zanCount") - a.optInt("zanCount"));
            JSONArray recommend = new JSONArray();
            for (JSONObject comment : liked.subList(0, Math.min(3, liked.size()))) {
                recommend.put(new JSONObject(comment.toString()).put("recommend", true));
            }
            data.put("recommendList", recommend);
            addRemarks(top, remarkMap);
        }
        addRemarks(page, remarkMap);
        data.put("remarkMap", remarkMap);
        return StubServer.ok(data);
    }

    /** The latest three replies of each comment. */
    private void addRemarks(JSONArray list, JSONObject remarkMap) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            int id = list.getJSONObject(i).getInt("commentId");
            List<JSONObject> replies = replies(id);
            if (!replies.isEmpty()) {
                remarkMap.put(String.valueOf(id), new JSONArray(replies.subList(0, Math.min(3, replies.size()))));
            }
        }
    }

    /** The items after the cursor, up to limit; puts the next cursor and hasMore into data. */
    private static JSONArray page(List<JSONObject> list, String idName, int cursor, int limit, JSONObject data) throws Exception {
        JSONArray page = new JSONArray();
        int next = cursor;
        boolean hasMore = false;
        for (JSONObject item : list) {
            if (cursor == 0 || item.getInt(idName) < cursor) {
                if (page.length() == (limit > 0 ? limit : 20)) {
                    hasMore = true;
                    break;
                }
                page.put(item);
                next = item.getInt(idName);
            }
        }
        data.put("cursor", next);
        data.put("hasMore", hasMore);
        return page;
    }

    private StubServer.Response publishComment(StubServer.Request request) throws Exception {
        String content = request.param("content") == null ? "" : request.param("content").trim();
        if (content.isEmpty()) {
            return StubServer.fail(1, "评论内容不能为空");
        }
        String topicId = request.param("topicId");
        JSONObject comment = newComment(topicId, nickname(request.param("authToken")), content, System.currentTimeMillis());
        topic(topicId).add(0, comment);
        return StubServer.ok(new JSONObject().put("comment", comment).put("total", topic(topicId).size()));
    }

    private StubServer.Response count(StubServer.Request request, String field) throws Exception {
        JSONObject comment = comments.get(number(request, "commentId"));
        if (comment == null) {
            return StubServer.fail(2, "评论不存在");
        }
        comment.put(field, comment.optInt(field) + 1);
        return StubServer.ok(new JSONObject().put(field, comment.getInt(field)));
    }

    private StubServer.Response listRemarks(int commentId, int cursor, int limit) throws Exception {
        JSONObject data = new JSONObject();
        List<JSONObject> replies = replies(commentId);
        data.put("total", replies.size());
        data.put("remarkMap", new JSONObject().put(String.valueOf(commentId), page(replies, "remarkId", cursor, limit, data)));
        return StubServer.ok(data);
    }

    private StubServer.Response publishRemark(StubServer.Request request) throws Exception {
        JSONObject comment = comments.get(number(request, "commentId"));
        String content = request.param("content") == null ? "" : request.param("content").trim();
        if (comment == null) {
            return StubServer.fail(2, "评论不存在");
        } else if (content.isEmpty()) {
            return StubServer.fail(1, "回复内容不能为空");
        }
        JSONObject remark = newRemark(comment, nickname(request.param("authToken")), content, System.currentTimeMillis());
        JSONArray list = new JSONArray().put(remark);
        return StubServer.ok(new JSONObject().put("total", comment.getInt("remarkCount"))
                .put("remarkMap", new JSONObject().put(String.valueOf(comment.getInt("commentId")), list)));
    }

    private JSONObject newComment(String topicId, String nickname, String content, long time) throws Exception {
        JSONObject comment = new JSONObject().put("commentId", nextId++).put("topicId", topicId).put("content", content)
                .put("nickname", nickname).put("avatar", "").put("createTime", time)
                .put("zanCount", 0).put("caiCount", 0).put("remarkCount", 0).put("recommend", false).put("top", false);
        comments.put(comment.getInt("commentId"), comment);
        return comment;
    }

    private JSONObject newRemark(JSONObject comment, String nickname, String content, long time) throws Exception {
        int commentId = comment.getInt("commentId");
        JSONObject remark = new JSONObject().put("remarkId", nextId++).put("commentId", commentId).put("content", content)
                .put("nickname", nickname).put("avatar", "").put("createTime", time);
        replies(commentId).add(0, remark);
        comment.put("remarkCount", comment.getInt("remarkCount") + 1);
        return remark;
    }

    private List<JSONObject> replies(int commentId) {
        return remarks.computeIfAbsent(commentId, id -> new ArrayList<>());
    }

    /** The comments of a topic, newest first; a topic of the data file is filled on first use. */
    private List<JSONObject> topic(String topicId) throws Exception {
        String key = topicId == null ? "" : topicId;
        List<JSONObject> list = topics.get(key);
        if (list == null) {
            list = new ArrayList<>();
            topics.put(key, list);
            JSONArray seed = new JSONObject(new String(StubServer.data("comment/comments.json"), StandardCharsets.UTF_8)).optJSONArray(key);
            long now = System.currentTimeMillis();
            for (int i = seed == null ? -1 : seed.length() - 1; i >= 0; i--) {
                JSONObject item = seed.getJSONObject(i);
                long time = now - (i + 1) * 47 * 60000L;
                JSONObject comment = newComment(key, item.getString("nickname"), item.getString("content"), time)
                        .put("zanCount", item.optInt("zanCount")).put("caiCount", item.optInt("caiCount"))
                        .put("top", item.optBoolean("top"));
                JSONArray replies = item.optJSONArray("remarks");
                for (int j = 0; replies != null && j < replies.length(); j++) {
                    JSONObject reply = replies.getJSONObject(j);
                    newRemark(comment, reply.getString("nickname"), reply.getString("content"), time + (j + 1) * 60000L);
                }
                list.add(0, comment);
            }
        }
        return list;
    }

    private static String nickname(String token) {
        String nickname = token == null ? null : StubServer.start().nicknames.get(token);
        return nickname != null ? nickname : "网友";
    }

    private static int number(StubServer.Request request, String name) {
        try {
            return Integer.parseInt(request.param(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
