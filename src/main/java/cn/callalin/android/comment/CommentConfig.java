package cn.callalin.android.comment;

/**
 * 评论控件的配置: whether the title bar shows, how many rows the part block shows, the page size of
 * the full list and whether heads are round.
 */
public class CommentConfig {

    private boolean showTitle = true;
    /**
     * partCount and roundHead have no setters, so they always stay 3 and true.
     */
    private int partCount = 3;
    /**
     * pageSize is not checked; zero or negative values are kept as given.
     */
    private int pageSize = 20;
    private boolean roundHead = true;

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public int getPartCount() {
        return partCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isRoundHead() {
        return roundHead;
    }
}
