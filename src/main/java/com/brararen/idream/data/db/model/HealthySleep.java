/*
 * Carries one article record as seventeen plain fields, each with a getter and setter and no logic
 * between them. Every field is a String, Long or Integer, all of which are serializable, and none
 * is marked transient, so Java serialization writes the whole object. It is built either by the
 * full constructor, whose seventeen parameters follow field order, or field by field after the
 * no-argument constructor.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table HealthySleep, as HealthySleepDao reads and writes it. Serializable, so the
 * article list can hand one to the article screen in an intent.
 */
public class HealthySleep implements java.io.Serializable {

    private Long id;
    private String userId;
    private String cover;
    private String url;
    /**
     * All numeric fields are boxed, so a missing value is stored as null rather than 0. Arithmetic
     * such as getReadNum() + 1 throws NullPointerException when the row never had that value set.
     */
    private Long created;
    private Long releaseTime;
    private Long updated;
    private Long commentNum;
    private Long goodNum;
    private Long readNum;
    private Long reportNum;
    private Long shareNum;
    /**
     * height and width are Integer while the other numbers are Long, so they hold at most
     * 2147483647; mixing them with the Long fields in arithmetic widens the result to long.
     */
    private Integer height;
    private Integer width;
    private String summary;
    private String title;
    private String unique;

    public HealthySleep() {
    }

    /**
     * Eight consecutive Long parameters, created through shareNum, bind by position. Passing them
     * out of order still compiles and stores, for example, the readNum value in goodNum, so call
     * sites must keep the field order shown above.
     */
    public HealthySleep(Long id, String userId, String cover, String url, Long created, Long releaseTime, Long updated, Long commentNum, Long goodNum, Long readNum, Long reportNum, Long shareNum, Integer height, Integer width, String summary, String title, String unique) {
        this.id = id;
        this.userId = userId;
        this.cover = cover;
        this.url = url;
        this.created = created;
        this.releaseTime = releaseTime;
        this.updated = updated;
        this.commentNum = commentNum;
        this.goodNum = goodNum;
        this.readNum = readNum;
        this.reportNum = reportNum;
        this.shareNum = shareNum;
        this.height = height;
        this.width = width;
        this.summary = summary;
        this.title = title;
        this.unique = unique;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(Long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public Long getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Long commentNum) {
        this.commentNum = commentNum;
    }

    public Long getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(Long goodNum) {
        this.goodNum = goodNum;
    }

    public Long getReadNum() {
        return readNum;
    }

    public void setReadNum(Long readNum) {
        this.readNum = readNum;
    }

    public Long getReportNum() {
        return reportNum;
    }

    public void setReportNum(Long reportNum) {
        this.reportNum = reportNum;
    }

    public Long getShareNum() {
        return shareNum;
    }

    public void setShareNum(Long shareNum) {
        this.shareNum = shareNum;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }
}
