/*
 * Holds one music entry as a mutable bean: an id, an identifier string, a name, two link strings
 * and a local download path, an image link, a singer, a favorite value and a duration. The
 * ten-value constructor copies its arguments in declaration order, and each field has a plain
 * getter and setter.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table CUSTOM_MUSIC, as CustomMusicDao reads and writes it.
 */
public class CustomMusic {

    private Long id;
    private String uniqueID;
    private String muicname;
    /**
     * url, downurl and downloadpath are three separate strings; nothing here derives one from
     * another, so a caller that downloads the file must set downloadpath itself.
     */
    private String url;
    private String downurl;
    private String downloadpath;
    private String imageUrl;
    private String singer;
    /**
     * favorite and duration are boxed Integers, null until set; a test such as getFavorite() == 1
     * unboxes the value and throws NullPointerException when it is null.
     */
    private Integer favorite;
    private Integer duration;

    public CustomMusic() {
    }

    public CustomMusic(Long id, String uniqueID, String muicname, String url, String downurl, String downloadpath, String imageUrl, String singer, Integer favorite, Integer duration) {
        this.id = id;
        this.uniqueID = uniqueID;
        this.muicname = muicname;
        this.url = url;
        this.downurl = downurl;
        this.downloadpath = downloadpath;
        this.imageUrl = imageUrl;
        this.singer = singer;
        this.favorite = favorite;
        this.duration = duration;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getMuicname() {
        return muicname;
    }

    public void setMuicname(String muicname) {
        this.muicname = muicname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getDownloadpath() {
        return downloadpath;
    }

    public void setDownloadpath(String downloadpath) {
        this.downloadpath = downloadpath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public Integer getFavorite() {
        return favorite;
    }

    public void setFavorite(Integer favorite) {
        this.favorite = favorite;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
