/*
 * Data holder of four String fields. Each has a plain getter and setter that store and return the
 * value as given, null included, and no field is derived from another.
 */
package com.brararen.idream.data.network.model.advertisement;

public class MainPagerRightBean {

    private String androidAppId;
    private String content;
    private String uri;
    private String linkType;

    public String getAndroidAppId() {
        return androidAppId;
    }

    public void setAndroidAppId(String androidAppId) {
        this.androidAppId = androidAppId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }
}
