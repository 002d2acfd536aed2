/*
 * Stores one recently used audio item: its IDs, source and content types, three covers, name,
 * purchase flag, URL, album, creation time, duration, an upload flag and a click start time kept
 * as a string. Its only logic turns the item into a MonitorRecommendBean.
 */
package com.brararen.idream.data.db.model;

public class RecentUseBean {
    /** id */
    private String unique;

    private String sourceType; // 音频来源类型

    private String contentType; // 内容类型

    private String cover;

    private String playCover;

    private String baseCover;

    private String name;

    private boolean isBuy; // 是否已购买

    private String url;

    private String album;

    /**
     * Separate from unique; the conversion passes both, in different argument positions.
     */
    private String musicId;

    private long created;

    private long duration;

    private boolean isUpload;

    private String clickBeginTime;

    /**
     * Passes 21 positional arguments to the MonitorRecommendBean constructor: two empty strings,
     * the three covers, isBuy, musicId, sourceType, 0, album, unique, name, contentType, url,
     * created and duration, then the fixed strings "monitor-ready" and "recommend" and three false
     * flags. Many neighbouring arguments share the String type, so a reordering would still
     * compile; the order must follow that constructor's signature. isUpload and clickBeginTime are
     * not passed.
     */
    public MonitorRecommendBean toMonitorRecommendBean(){
       return new MonitorRecommendBean("","",cover,playCover,baseCover,isBuy,musicId,sourceType,0,album,unique,name,contentType,url,created,duration,"monitor-ready","recommend",false,false,false);
    }

    /**
     * Assigns all fifteen fields as given.
     */
    public RecentUseBean(String unique, String sourceType, String contentType, String cover, String playCover,
            String baseCover, String name, boolean isBuy, String url, String album, String musicId, long created,
            long duration, boolean isUpload, String clickBeginTime) {
        this.unique = unique;
        this.sourceType = sourceType;
        this.contentType = contentType;
        this.cover = cover;
        this.playCover = playCover;
        this.baseCover = baseCover;
        this.name = name;
        this.isBuy = isBuy;
        this.url = url;
        this.album = album;
        this.musicId = musicId;
        this.created = created;
        this.duration = duration;
        this.isUpload = isUpload;
        this.clickBeginTime = clickBeginTime;
    }

    public RecentUseBean() {
    }

    public String getAlbum() {
        return this.album;
    }

    public String getBaseCover() {
        return this.baseCover;
    }

    public String getClickBeginTime() {
        return this.clickBeginTime;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getCover() {
        return this.cover;
    }

    public long getCreated() {
        return this.created;
    }

    public long getDuration() {
        return this.duration;
    }

    public boolean getIsBuy() {
        return this.isBuy;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public String getMusicId() {
        return this.musicId;
    }

    public String getName() {
        return this.name;
    }

    public String getPlayCover() {
        return this.playCover;
    }

    public String getSourceType() {
        return this.sourceType;
    }

    public String getUnique() {
        return this.unique;
    }

    public String getUrl() {
        return this.url;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setBaseCover(String baseCover) {
        this.baseCover = baseCover;
    }

    public void setClickBeginTime(String clickBeginTime) {
        this.clickBeginTime = clickBeginTime;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayCover(String playCover) {
        this.playCover = playCover;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
