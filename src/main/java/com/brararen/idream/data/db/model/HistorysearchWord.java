/*
 * Holds one search word shown on the search home page, together with its link type, target url,
 * rank, type, update time and hot flag. Fields are private and reached only through the getters
 * and setters below.
 */
package com.brararen.idream.data.db.model;

public class HistorysearchWord {

    /**
     * 搜索首页的搜索词
     */
    private String word;

    /**
     * 搜索首页搜索词跳转类型
     */
    private String linkType;

    /**
     * 搜索首页搜索词跳转链接
     */
    private String url;

    /**
     * 顺序排位
     */
    private int rank;

    /**
     * Type 类型
     */
    private String type;

    /**
     * 更新时间
     */
    private long updata;

    /**
     * 是否为热词
     */
    private boolean isHot;

    /**
     * Assigns each argument to its field as given; no value is checked, so a null word or url is
     * stored as is.
     */
    public HistorysearchWord(String word, String linkType, String url, int rank,
            String type, long updata, boolean isHot) {
        this.word = word;
        this.linkType = linkType;
        this.url = url;
        this.rank = rank;
        this.type = type;
        this.updata = updata;
        this.isHot = isHot;
    }

    public HistorysearchWord() {
    }

    /**
     * Exposes isHot through the getIs prefix.
     */
    public boolean getIsHot() {
        return this.isHot;
    }

    public String getLinkType() {
        return this.linkType;
    }

    public int getRank() {
        return this.rank;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Keeps the field's own spelling, updata, so the property name is updata, not updated.
     */
    public long getUpdata() {
        return this.updata;
    }

    public String getUrl() {
        return this.url;
    }

    public String getWord() {
        return this.word;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdata(long updata) {
        this.updata = updata;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWord(String word) {
        this.word = word;
    }

}
