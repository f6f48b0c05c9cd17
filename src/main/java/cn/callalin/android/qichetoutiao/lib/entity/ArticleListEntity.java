/*
 * Holds one row of an article list, filled from JSON by fill and shown by ArticleListAdapter.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 文章列表项（分类列表、媒体列表、相关文章）
 */
public class ArticleListEntity implements Serializable {
    private long articleId;
    private String title;
    private int commentCount;
    private String source;
    /**
     * ArticleListAdapter passes this to new Date, treating it as milliseconds since the epoch.
     */
    private long publishTime;
    /** 缩略图地址，逗号分隔 */
    private String thumbnails;

    public long getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getSource() {
        return source;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    /**
     * Missing keys leave null text and 0 numbers; e.g. no commentCount shows as "0评论" in the list.
     * Returns this for chaining.
     */
    public ArticleListEntity fill(JSONObject json) {
        articleId = json.optLong("articleId");
        title = json.optString("title", null);
        commentCount = json.optInt("commentCount");
        source = json.optString("source", null);
        publishTime = json.optLong("publishTime");
        thumbnails = json.optString("thumbnails", null);
        return this;
    }
}
