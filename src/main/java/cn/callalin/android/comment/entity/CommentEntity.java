/*
 * Holds one comment as parsed from a server answer. CommentResult, in the same package, writes the
 * package-private fields directly, while outside code sees only getters, plus setters for the two
 * counts and the two local flags.
 */
package cn.callalin.android.comment.entity;

import java.io.Serializable;

/**
 * 一条评论. zaned and caied are kept on this device only.
 */
public class CommentEntity implements Serializable {

    /**
     * Filled by CommentResult.parseComment; a missing JSON key leaves 0, an empty string or false.
     */
    int commentId;
    String content;
    String nickname;
    String avatar;
    long createTime;
    int zanCount;
    int caiCount;
    int remarkCount;
    boolean recommend;
    /**
     * Never read from the answer, so each parse starts both at false.
     */
    private boolean zaned;
    private boolean caied;

    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public int getCaiCount() {
        return caiCount;
    }

    public void setCaiCount(int caiCount) {
        this.caiCount = caiCount;
    }

    public int getRemarkCount() {
        return remarkCount;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public boolean isZaned() {
        return zaned;
    }

    public void setZaned(boolean zaned) {
        this.zaned = zaned;
    }

    public boolean isCaied() {
        return caied;
    }

    public void setCaied(boolean caied) {
        this.caied = caied;
    }
}
