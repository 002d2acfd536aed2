/*
 * A mutable holder for one dream-talk entry's display data, read and written only through plain
 * getters and setters that do no validation.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.model;

public class DreamTalkItem {
    private String userName;
    private String time;
    /**
     * Starts as an empty string, unlike the other text fields, which start null. getContent on a
     * fresh item therefore never returns null, although setContent(null) can still make it null.
     */
    private String content = "";
    private String coverUrl;
    private String title;
    /**
     * A fresh item reports false from isLiked until setLiked changes it.
     */
    private boolean liked = false;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /** The friend's gender, where the friends list reuses this holder. */
    private String coverUrl2;

    /**
     * Returns exactly what setCoverUrl2 stored, or null if it was never called. This class applies
     * no format or check to the value.
     */
    public String getCoverUrl2() {
        return coverUrl2;
    }

    public void setCoverUrl2(String coverUrl2) {
        this.coverUrl2 = coverUrl2;
    }
}
