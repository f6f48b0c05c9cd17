/*
 * Holds one article's details read from a JSON object by fill; the getters only return what fill
 * stored.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 文章详情，由文章接口的 data 填充
 */
public class ArticleEntity implements Serializable {
    private long articleId;
    private String title;
    /** 正文 HTML 片段 */
    private String content;
    /** 正文图片地址，逗号分隔，按正文顺序 */
    private String images;
    private String source;
    private String sourceUrl;
    private long publishTime;
    /**
     * 0 when the JSON has no mediaId.
     */
    private long mediaId;
    /** 相关车型，JSON 数组文本 */
    private String carSerials;
    private String relatedText;
    private String relatedContent;

    public long getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public String getSource() {
        return source;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public long getMediaId() {
        return mediaId;
    }

    public String getCarSerials() {
        return carSerials;
    }

    public String getRelatedText() {
        return relatedText;
    }

    public String getRelatedContent() {
        return relatedContent;
    }

    /**
     * Each field is read on its own, so a partial object fills without throwing: a missing text
     * key leaves null and a missing number leaves 0. Returns this, so an entity can be created and
     * filled in one expression.
     */
    public ArticleEntity fill(JSONObject json) {
        articleId = json.optLong("articleId");
        title = json.optString("title", null);
        content = json.optString("content", null);
        images = json.optString("images", null);
        source = json.optString("source", null);
        sourceUrl = json.optString("sourceUrl", null);
        publishTime = json.optLong("publishTime");
        mediaId = json.optLong("mediaId");
        carSerials = json.optString("carSerials", null);
        relatedText = json.optString("relatedText", null);
        relatedContent = json.optString("relatedContent", null);
        return this;
    }
}
