/*
 * Carries one channel row between ChannelDB and the channel adapters.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import java.io.Serializable;

/**
 * 频道（文章分类）。id 是本地数据库行号；mine 为 1 表示在“我的频道”中，sort 是其中从 1 开始的顺序，不在时为 0。
 */
public class CategoryEntity implements Serializable {
    private long id;
    private long categoryId;
    private String categoryName;
    private int mine;
    private int sort;

    /**
     * Sort is not taken here and stays 0 until setSort is called.
     */
    public CategoryEntity(long id, long categoryId, String categoryName, int mine) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.mine = mine;
    }

    /**
     * The row id that ChannelDB.updateChannel expects.
     */
    public long getId() {
        return id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setMine(int mine) {
        this.mine = mine;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
