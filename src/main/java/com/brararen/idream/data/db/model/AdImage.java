package com.brararen.idream.data.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity
public class AdImage {
    @Id
    private  Long id;
    @Property(nameInDb = "endTime")
    private  Long endTime;
    @Property(nameInDb = "status")
    private String status;
    @Property(nameInDb = "image")
    private  String image;
    @Property(nameInDb = "isDownload")
    private Integer isDownload;
    @Property(nameInDb = "startTime")
    private  Long startTime;
    @Property(nameInDb = "unique")
    private String unique;
    @Property(nameInDb = "updated")
    private Long updated;
    @Property(nameInDb = "url")
    private String url;
    @Property(nameInDb = "showtime")
    private Integer showtime;
    @Property(nameInDb = "event")
    private String event;
    @Property(nameInDb = "isShare")
    private Integer isShare;
    @Property(nameInDb = "tatil")
    private  String tatil;
    @Property(nameInDb = "text")
    private String text;
    @Property(nameInDb = "linkType")
    private String linkType;
    @Generated(hash = 196410519)
    public AdImage(Long id, Long endTime, String status, String image,
            Integer isDownload, Long startTime, String unique, Long updated,
            String url, Integer showtime, String event, Integer isShare, String tatil,
            String text, String linkType) {
        this.id = id;
        this.endTime = endTime;
        this.status = status;
        this.image = image;
        this.isDownload = isDownload;
        this.startTime = startTime;
        this.unique = unique;
        this.updated = updated;
        this.url = url;
        this.showtime = showtime;
        this.event = event;
        this.isShare = isShare;
        this.tatil = tatil;
        this.text = text;
        this.linkType = linkType;
    }
    @Generated(hash = 98583606)
    public AdImage() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Long getEndTime() {
        return this.endTime;
    }
    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
    public String getStatus() {
        return this.status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getImage() {
        return this.image;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public Integer getIsDownload() {
        return this.isDownload;
    }
    public void setIsDownload(Integer isDownload) {
        this.isDownload = isDownload;
    }
    public Long getStartTime() {
        return this.startTime;
    }
    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }
    public String getUnique() {
        return this.unique;
    }
    public void setUnique(String unique) {
        this.unique = unique;
    }
    public Long getUpdated() {
        return this.updated;
    }
    public void setUpdated(Long updated) {
        this.updated = updated;
    }
    public String getUrl() {
        return this.url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public Integer getShowtime() {
        return this.showtime;
    }
    public void setShowtime(Integer showtime) {
        this.showtime = showtime;
    }
    public String getEvent() {
        return this.event;
    }
    public void setEvent(String event) {
        this.event = event;
    }
    public Integer getIsShare() {
        return this.isShare;
    }
    public void setIsShare(Integer isShare) {
        this.isShare = isShare;
    }
    public String getTatil() {
        return this.tatil;
    }
    public void setTatil(String tatil) {
        this.tatil = tatil;
    }
    public String getText() {
        return this.text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public String getLinkType() {
        return this.linkType;
    }
    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }
}
