/*
 * Holds one advertisement record as plain mutable state: link targets, per-device image and video
 * addresses, a display window bounded by start and end, sharing text, channel fields and
 * bookkeeping such as cached and lastShowTime. Callers either build it empty and fill it through
 * setters, or pass all thirty-one values at once to the full constructor. No method reads one
 * field to compute another, so each getter returns exactly what was last stored. The object does
 * no validation or locking of its own.
 */
package com.brararen.idream.data.db.model;

public class AdImage5 {

    /**
     * Boxed Long, so it stays null until set, unlike the primitive long fields below, which start
     * at 0.
     */
    private Long id;

    /**
     * 广告名称
     */
    private String name;
    /**
     * 广告链接地址
     */
    private String url;
    /**
     * 广告链接地址
     */
    private String jdUrl;

    /**
     * Set and read independently of videoUrlB; neither getter falls back to the other when its own
     * value is null.
     */
    private String videoUrlS;
    private String videoUrlB;

    /**
     * 广告图片地址(Android)
     */
    private String androidImg;

    /**
     * 广告开始时间
     */
    private long start;
    /**
     * 广告结束时间
     */
    private long end;
    /**
     * 状态
     */
    private String status;
    /**
     * 广告创建时间
     */
    private long created;
    /**
     * 广告修改时间
     */
    private long updated;
    /**
     * 广告显示设备
     */
    private String device;
    /**
     * 广告链接类型
     */
    private String linkType;
    /**
     * 是否分享
     */
    private boolean share;
    /**
     * 广告分享标题
     */
    private String shareTitle;
    /**
     * 广告分享内容
     */
    private String shareContent;
    /**
     * 广告类型
     */
    private String materialType;

    /**
     * Plain int with no range check; a new instance holds 0 until setRender or the full
     * constructor stores another value.
     */
    private int render;
    /**
     * IPHONE 8 广告
     */
    private String iphone8Img;
    /**
     * IPHONE XS 广告
     */
    private String iphoneXsImg;
    /**
     * iPad 广告
     */
    private String ipadImg;

    /**
     * Stored exactly as given; nothing here enforces that the value is unique or non-null.
     */
    private String unique;
    /**
     * 上次显示时间
     */
    private long lastShowTime;

    /**
     * Kept beside channelTypeBak with no link between them: writing one never updates the other,
     * so any copying between the two is left to the caller.
     */
    private String channelType;

    private String channelTypeBak;

    /**
     * 是否显示广告模块
     */
    private boolean show;

    /**
     * 已缓存完毕
     */
    private boolean cached = false;

    /**
     * 穿山甲广告，android appid
     */
    private String androidAppId;

    /**
     * Passed through untouched, like userTag below; no method here reads or checks either value.
     */
    private String event;

    private String userTag;

    /**
     * Returns null unless androidAppId was set through its setter or the full constructor.
     */
    public String getAndroidAppId() {
        return androidAppId;
    }

    public void setAndroidAppId(String androidAppId) {
        this.androidAppId = androidAppId;
    }

    public String getAndroidImg() {
        return this.androidImg;
    }

    public void setAndroidImg(String androidImg) {
        this.androidImg = androidImg;
    }

    /**
     * Uses the get prefix rather than is for a boolean, as getShare and getShow do, so code that
     * finds accessors by name must look for getCached.
     */
    public boolean getCached() {
        return this.cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public String getChannelType() {
        return this.channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelTypeBak() {
        return this.channelTypeBak;
    }

    public void setChannelTypeBak(String channelTypeBak) {
        this.channelTypeBak = channelTypeBak;
    }

    public long getCreated() {
        return this.created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getDevice() {
        return this.device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public long getEnd() {
        return this.end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * Returns null when no id was ever set, so unboxing the result straight into a long throws
     * NullPointerException.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIpadImg() {
        return this.ipadImg;
    }

    public void setIpadImg(String ipadImg) {
        this.ipadImg = ipadImg;
    }

    public String getIphone8Img() {
        return this.iphone8Img;
    }

    public void setIphone8Img(String iphone8Img) {
        this.iphone8Img = iphone8Img;
    }

    public String getIphoneXsImg() {
        return this.iphoneXsImg;
    }

    public void setIphoneXsImg(String iphoneXsImg) {
        this.iphoneXsImg = iphoneXsImg;
    }

    public String getJdUrl() {
        return jdUrl;
    }

    public void setJdUrl(String jdUrl) {
        this.jdUrl = jdUrl;
    }

    /**
     * Returns 0 on a fresh instance until a time is stored; no unit is applied here.
     */
    public long getLastShowTime() {
        return this.lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public String getLinkType() {
        return this.linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getMaterialType() {
        return this.materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRender() {
        return this.render;
    }

    public void setRender(int render) {
        this.render = render;
    }

    public boolean getShare() {
        return this.share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public String getShareContent() {
        return this.shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return this.shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public boolean getShow() {
        return this.show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public long getStart() {
        return this.start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnique() {
        return this.unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public long getUpdated() {
        return this.updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public String getVideoUrlB() {
        return this.videoUrlB;
    }

    public void setVideoUrlB(String videoUrlB) {
        this.videoUrlB = videoUrlB;
    }

    public String getVideoUrlS() {
        return this.videoUrlS;
    }

    public void setVideoUrlS(String videoUrlS) {
        this.videoUrlS = videoUrlS;
    }

    /**
     * A new empty instance starts with cached false, every other flag false, every reference field
     * null and every number 0.
     */
    public AdImage5() {
        cached = false;
    }

    /**
     * Takes every field positionally in declaration order. Many neighbours share a type (String,
     * long, boolean), so swapped arguments compile without error and land in the wrong fields; for
     * example, passing end before start yields an ad whose start is later than its end, and
     * nothing here rejects it.
     */
    public AdImage5(Long id, String name, String url, String jdUrl,
            String videoUrlS, String videoUrlB, String androidImg, long start,
            long end, String status, long created, long updated, String device,
            String linkType, boolean share, String shareTitle,
            String shareContent, String materialType, int render,
            String iphone8Img, String iphoneXsImg, String ipadImg, String unique,
            long lastShowTime, String channelType, String channelTypeBak,
            boolean show, boolean cached, String androidAppId, String event,
            String userTag) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.jdUrl = jdUrl;
        this.videoUrlS = videoUrlS;
        this.videoUrlB = videoUrlB;
        this.androidImg = androidImg;
        this.start = start;
        this.end = end;
        this.status = status;
        this.created = created;
        this.updated = updated;
        this.device = device;
        this.linkType = linkType;
        this.share = share;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.materialType = materialType;
        this.render = render;
        this.iphone8Img = iphone8Img;
        this.iphoneXsImg = iphoneXsImg;
        this.ipadImg = ipadImg;
        this.unique = unique;
        this.lastShowTime = lastShowTime;
        this.channelType = channelType;
        this.channelTypeBak = channelTypeBak;
        this.show = show;
        // Unlike the empty constructor, this lets the caller restore cached as true when
        // rebuilding an entry that was already marked cached.
        this.cached = cached;
        this.androidAppId = androidAppId;
        this.event = event;
        this.userTag = userTag;
    }

}
