/*
 * Describes one bottom tab: its key, sort rank, title and two image addresses for the unchecked
 * and checked states. Fields are public and also wrapped by accessors, so both routes read and
 * write the same value.
 */
package com.brararen.idream.data.db.model;

public class BottomTabBean {

    public String unique;

    /**
     * 排序
     */
    public int rank;

    /**
     * UnCheck状态链接
     */
    public String url;

    /**
     * Check状态链接
     */
    public String checkedUrl;

    /**
     * 标题
     */
    public String title;

    public String getCheckedUrl() {
        return this.checkedUrl;
    }

    public void setCheckedUrl(String checkedUrl) {
        this.checkedUrl = checkedUrl;
    }

    public int getRank() {
        return this.rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnique() {
        return this.unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public BottomTabBean() {
    }

    /**
     * Takes url before checkedUrl; both are strings, so swapping them compiles and stores each
     * address in the other's field.
     */
    public BottomTabBean(String unique, int rank, String url, String checkedUrl,
            String title) {
        this.unique = unique;
        this.rank = rank;
        this.url = url;
        this.checkedUrl = checkedUrl;
        this.title = title;
    }

}
