/*
 * Holds one floating-view ad as a mutable bean: identity and name, a location, start and end
 * values, an event and a type, sharing settings, an image and a link, online and status strings,
 * and a Boolean hasshow. The sixteen-value constructor copies its arguments in declaration order;
 * the empty one leaves every field null, since all of them are wrapper or String types. No
 * accessor compares start with end or otherwise checks a value.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table FloatViewAd, as FloatViewAdDao reads and writes it.
 */
public class FloatViewAd {

    private Long id;
    private String unique;
    private String name;
    private String location;
    /**
     * start and end are boxed Longs, and nothing here keeps start at or below end; unboxing either
     * while null, as in a comparison, throws NullPointerException.
     */
    private Long start;
    private Long end;
    private String event;
    private String type;
    /**
     * isShare is an Integer, not a Boolean, and shareTitle and shareContent are set independently
     * of it, so they may hold text whatever isShare says.
     */
    private Integer isShare;
    private String shareTitle;
    private String shareContent;
    private String image;
    private String url;
    private String online;
    private String status;
    /**
     * hasshow is a Boolean that is null until set; if (getHasshow()) throws NullPointerException
     * on a null value, while Boolean.TRUE.equals(getHasshow()) treats null as false.
     */
    private Boolean hasshow;

    public FloatViewAd() {
    }

    public FloatViewAd(Long id, String unique, String name, String location, Long start, Long end, String event, String type, Integer isShare, String shareTitle, String shareContent, String image, String url, String online, String status, Boolean hasshow) {
        this.id = id;
        this.unique = unique;
        this.name = name;
        this.location = location;
        this.start = start;
        this.end = end;
        this.event = event;
        this.type = type;
        this.isShare = isShare;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.image = image;
        this.url = url;
        this.online = online;
        this.status = status;
        this.hasshow = hasshow;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getIsShare() {
        return isShare;
    }

    public void setIsShare(Integer isShare) {
        this.isShare = isShare;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getHasshow() {
        return hasshow;
    }

    public void setHasshow(Boolean hasshow) {
        this.hasshow = hasshow;
    }
}
