package com.brararen.idream.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class NaturalMusic {
    @Id
    private Long id;

    private String musicid;

    private String muicname;

    private String englishmusicname;

    private String hantmusicname;

    private String komusicname;

    private String jamusicname;

    private String downurl;

    private String downloadpath;

    private Integer downflag;

    private String imageUrl;

    private String imagepath;

    private Long updated;

    private String status;

    private Integer expires;

    private Integer type;

    private Boolean isSelected;

    private Boolean playstatues;

    @Generated(hash = 1964923403)
    public NaturalMusic(Long id) {
        this.id = id;
    }
    @Generated(hash = 16460568)
    public NaturalMusic() {
    }
    @Generated(hash = 871194609)
    public NaturalMusic(Long id, String musicid, String muicname, String englishmusicname,
            String hantmusicname, String komusicname, String jamusicname, String downurl, String downloadpath,
            Integer downflag, String imageUrl, String imagepath, Long updated, String status, Integer expires,
            Integer type, Boolean isSelected, Boolean playstatues) {
        this.id = id;
        this.musicid = musicid;
        this.muicname = muicname;
        this.englishmusicname = englishmusicname;
        this.hantmusicname = hantmusicname;
        this.komusicname = komusicname;
        this.jamusicname = jamusicname;
        this.downurl = downurl;
        this.downloadpath = downloadpath;
        this.downflag = downflag;
        this.imageUrl = imageUrl;
        this.imagepath = imagepath;
        this.updated = updated;
        this.status = status;
        this.expires = expires;
        this.type = type;
        this.isSelected = isSelected;
        this.playstatues = playstatues;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getMusicid() {
        return this.musicid;
    }
    public void setMusicid(String musicid) {
        this.musicid = musicid;
    }
    public String getMuicname() {
        return this.muicname;
    }
    public void setMuicname(String muicname) {
        this.muicname = muicname;
    }
    public String getEnglishmusicname() {
        return this.englishmusicname;
    }
    public void setEnglishmusicname(String englishmusicname) {
        this.englishmusicname = englishmusicname;
    }
    public String getHantmusicname() {
        return this.hantmusicname;
    }
    public void setHantmusicname(String hantmusicname) {
        this.hantmusicname = hantmusicname;
    }
    public String getKomusicname() {
        return this.komusicname;
    }
    public void setKomusicname(String komusicname) {
        this.komusicname = komusicname;
    }
    public String getJamusicname() {
        return this.jamusicname;
    }
    public void setJamusicname(String jamusicname) {
        this.jamusicname = jamusicname;
    }
    public String getDownurl() {
        return this.downurl;
    }
    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }
    public String getDownloadpath() {
        return this.downloadpath;
    }
    public void setDownloadpath(String downloadpath) {
        this.downloadpath = downloadpath;
    }
    public Integer getDownflag() {
        return this.downflag;
    }
    public void setDownflag(Integer downflag) {
        this.downflag = downflag;
    }
    public String getImageUrl() {
        return this.imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public String getImagepath() {
        return this.imagepath;
    }
    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }
    public Long getUpdated() {
        return this.updated;
    }
    public void setUpdated(Long updated) {
        this.updated = updated;
    }
    public String getStatus() {
        return this.status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public Integer getExpires() {
        return this.expires;
    }
    public void setExpires(Integer expires) {
        this.expires = expires;
    }
    public Integer getType() {
        return this.type;
    }
    public void setType(Integer type) {
        this.type = type;
    }
    public Boolean getIsSelected() {
        return this.isSelected;
    }
    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }
    public Boolean getPlaystatues() {
        return this.playstatues;
    }
    public void setPlaystatues(Boolean playstatues) {
        this.playstatues = playstatues;
    }
}
