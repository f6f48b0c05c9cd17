/*
 * Holds one reply under a comment: its text, the replier's nickname and avatar, and a creation
 * time, all read through getters, in a Serializable form.
 */
package cn.callalin.android.comment.entity;

import java.io.Serializable;

/**
 * 一条回复 to a comment.
 */
public class RemarkEntity implements Serializable {

    String content;
    String nickname;
    String avatar;
    long createTime;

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
}
