/*
 * Three share channels, each with the label ShareManager appends to its chooser title.
 */
package cn.callalin.android.share.data;

/**
 * 分享渠道
 */
public enum ShareType {
    WeiXin("微信"), WeiXinMoment("朋友圈"), QQ("QQ");

    final String label;

    ShareType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
