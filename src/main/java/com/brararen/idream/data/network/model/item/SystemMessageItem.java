/*
 * Holds one system message as plain text fields with getters and setters and no logic.
 */
package com.brararen.idream.data.network.model.item;

/**
 * One system message: title, text, picture, the page it links to, and when it was sent.
 */
public class SystemMessageItem {

    private String title;
    private String content;
    private String imageUrl;
    /**
     * url and imageUrl are stored unchecked.
     */
    private String url;
    /**
     * sendTime is kept as a String, unlike the long created times of the other message items, so
     * it is shown or parsed as text.
     */
    private String sendTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
