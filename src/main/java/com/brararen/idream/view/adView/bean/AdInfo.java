package com.brararen.idream.view.adView.bean;

import org.json.JSONArray;

/**
 * One pop-up ad of the older main screen: its picture, where a tap leads (url, link type), the
 * share text the web page gets, and the third-party impression and click tracker urls.
 */
public class AdInfo {
    private String activityImg;
    private String url;
    private String title;
    /** -1 when the ad page is not shared. */
    private int isShare;
    private String shareTitle;
    private String shareContent;
    private String event;
    /** "needUser" when the url wants the login id added. */
    private String linkType;
    private JSONArray imptrackers;
    private JSONArray clktrackers;

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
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

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public JSONArray getImptrackers() {
        return imptrackers;
    }

    public void setImptrackers(JSONArray imptrackers) {
        this.imptrackers = imptrackers;
    }

    public JSONArray getClktrackers() {
        return clktrackers;
    }

    public void setClktrackers(JSONArray clktrackers) {
        this.clktrackers = clktrackers;
    }
}
