package com.brararen.idream.ui.widget.windowAdView.bean;

/**
 * One window ad as the server lists it: image, target url, texts for sharing, the tracking event
 * and the link type ("needUser", "needUID" or a typed link).
 */
public class AdInfo {
    private String image;
    private String url;
    private String description;
    private int isShare;
    private String shareTitle;
    private String shareContent;
    private String event;
    private String linkType;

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

    public String getDescription() {
        return description;
    }

    /** Same text as getDescription (the callers spell it both ways). */
    public String getDiscription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int isShare() {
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
}
