/*
 * Turns the data object of a comment server answer into typed lists and a map. parse fills every
 * field, and parseComments and parseComment build each CommentEntity. Missing keys give zero,
 * false, empty lists or an empty map. publishedComment is set only from a comment object, so it is
 * null when the answer has none.
 */
package cn.callalin.android.comment.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The data of a comment server answer. Lists are empty, never null, when the answer has none.
 */
public class CommentResult {

    /**
     * Read from the key total, not totalCount.
     */
    private int totalCount;
    /**
     * The cursor to send for the next page, as loadComments describes.
     */
    private int cursor;
    private boolean hasMore;
    private List<CommentEntity> recommendList;
    private List<CommentEntity> topList;
    private List<CommentEntity> commentList;
    /**
     * Final and created with the instance, so getRemarkMap is never null, even when the answer has
     * no remarkMap.
     */
    private final Map<Integer, List<RemarkEntity>> remarkMap = new HashMap<>();
    private CommentEntity publishedComment;

    /**
     * Reads the "data" object of an answer.
     */
    public static CommentResult parse(JSONObject data) {
        CommentResult result = new CommentResult();
        result.totalCount = data.optInt("total");
        result.cursor = data.optInt("cursor");
        result.hasMore = data.optBoolean("hasMore");
        result.recommendList = parseComments(data.optJSONArray("recommendList"));
        result.topList = parseComments(data.optJSONArray("topList"));
        result.commentList = parseComments(data.optJSONArray("commentList"));
        // optJSONObject returns null when comment is absent or is not an object, which leaves
        // publishedComment null.
        JSONObject comment = data.optJSONObject("comment");
        if (comment != null) {
            result.publishedComment = parseComment(comment);
        }
        JSONObject remarks = data.optJSONObject("remarkMap");
        if (remarks != null) {
            // Each key is a comment id as text; for example, {"12":[{...},{...}]} puts a list of
            // two remarks under 12.
            for (Iterator<String> keys = remarks.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONArray array = remarks.optJSONArray(key);
                List<RemarkEntity> list = new ArrayList<>();
                // A key whose value is not an array still gets an entry, holding an empty list.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    RemarkEntity remark = new RemarkEntity();
                    remark.content = json.optString("content");
                    remark.nickname = json.optString("nickname");
                    remark.avatar = json.optString("avatar");
                    remark.createTime = json.optLong("createTime");
                    list.add(remark);
                }
                // Integer.valueOf throws on a key that is not a number, which ends the whole
                // parse; CommentManager then reports the network text.
                result.remarkMap.put(Integer.valueOf(key), list);
            }
        }
        return result;
    }

    private static List<CommentEntity> parseComments(JSONArray array) {
        List<CommentEntity> list = new ArrayList<>();
        // A null array, which comes from a missing key, gives an empty list; this is what keeps
        // the three lists non-null after parse.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(parseComment(array.optJSONObject(i)));
        }
        return list;
    }

    private static CommentEntity parseComment(JSONObject json) {
        CommentEntity comment = new CommentEntity();
        comment.commentId = json.optInt("commentId");
        comment.content = json.optString("content");
        comment.nickname = json.optString("nickname");
        comment.avatar = json.optString("avatar");
        comment.createTime = json.optLong("createTime");
        comment.zanCount = json.optInt("zanCount");
        comment.caiCount = json.optInt("caiCount");
        comment.remarkCount = json.optInt("remarkCount");
        comment.recommend = json.optBoolean("recommend");
        return comment;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCursor() {
        return cursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<CommentEntity> getRecommendList() {
        return recommendList;
    }

    public List<CommentEntity> getTopList() {
        return topList;
    }

    public List<CommentEntity> getCommentList() {
        return commentList;
    }

    public Map<Integer, List<RemarkEntity>> getRemarkMap() {
        return remarkMap;
    }

    public CommentEntity getPublishedComment() {
        return publishedComment;
    }
}
