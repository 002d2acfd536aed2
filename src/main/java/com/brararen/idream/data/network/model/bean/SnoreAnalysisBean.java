/*
 * Holds one snore analysis record as private fields behind plain getters and setters, with no
 * logic of its own. The audios field is kept as a single String. The nested AudiosDTO describes a
 * url and duration pair, but no member of the outer class refers to it, so any conversion between
 * the two happens outside this class. Two field groups, btn and app, each carry an image, a url
 * and a link type.
 */
package com.brararen.idream.data.network.model.bean;

public class SnoreAnalysisBean {

    private String unique;
    private String content;
    private String status;
    private String result;
    /**
     * date and created are both plain Strings; no format is checked here.
     */
    private String date;
    /**
     * uId is an int while user is a String; their accessors are named setUId and getUId.
     */
    private int uId;
    private String user;
    private String created;
    private String audios;
    private String btnImg;
    private String btnUrl;
    private String btnLinkType;
    private String appImg;
    private String appLinkType;
    private String appUrl;

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setAudios(String audios) {
        this.audios = audios;
    }

    public void setBtnImg(String btnImg) {
        this.btnImg = btnImg;
    }

    public void setBtnUrl(String btnUrl) {
        this.btnUrl = btnUrl;
    }

    public void setBtnLinkType(String btnLinkType) {
        this.btnLinkType = btnLinkType;
    }

    public void setAppImg(String appImg) {
        this.appImg = appImg;
    }

    public void setAppLinkType(String appLinkType) {
        this.appLinkType = appLinkType;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getUnique() {
        return unique;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }

    public String getDate() {
        return date;
    }

    public int getUId() {
        return uId;
    }

    public String getUser() {
        return user;
    }

    public String getCreated() {
        return created;
    }

    public String getAudios() {
        return audios;
    }

    public String getBtnImg() {
        return btnImg;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

    public String getBtnLinkType() {
        return btnLinkType;
    }

    public String getAppImg() {
        return appImg;
    }

    public String getAppLinkType() {
        return appLinkType;
    }

    public String getAppUrl() {
        return appUrl;
    }

    /**
     * Static nested, so it can be created without an outer instance. It holds a url and an int
     * duration whose unit is not stated here.
     */
    public static class AudiosDTO {
        private String url;
        private int duration;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getUrl() {
            return url;
        }

        public int getDuration() {
            return duration;
        }
    }
}
