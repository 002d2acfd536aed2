package com.brararen.idream.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class PillowMusic {
    @Id
    private Long id;

    private String muicname;

    private String englishmusicname;

    private String hantmusicname;


    private Long prePlayTime;

    private String singer;

    private String updated;

    private Integer favorite;

    private Integer musicID;

    private Integer duration;

    private Integer newStatus;

    @Generated(hash = 1939576816)
    public PillowMusic(Long id) {
        this.id = id;
    }

    @Generated(hash = 1093415108)
    public PillowMusic() {
    }

    @Generated(hash = 1218781805)
    public PillowMusic(Long id, String muicname, String englishmusicname,
            String hantmusicname, Long prePlayTime, String singer, String updated,
            Integer favorite, Integer musicID, Integer duration, Integer newStatus) {
        this.id = id;
        this.muicname = muicname;
        this.englishmusicname = englishmusicname;
        this.hantmusicname = hantmusicname;
        this.prePlayTime = prePlayTime;
        this.singer = singer;
        this.updated = updated;
        this.favorite = favorite;
        this.musicID = musicID;
        this.duration = duration;
        this.newStatus = newStatus;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Long getPrePlayTime() {
        return this.prePlayTime;
    }

    public void setPrePlayTime(Long prePlayTime) {
        this.prePlayTime = prePlayTime;
    }

    public String getSinger() {
        return this.singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getUpdated() {
        return this.updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public Integer getFavorite() {
        return this.favorite;
    }

    public void setFavorite(Integer favorite) {
        this.favorite = favorite;
    }

    public Integer getMusicID() {
        return this.musicID;
    }

    public void setMusicID(Integer musicID) {
        this.musicID = musicID;
    }

    public Integer getDuration() {
        return this.duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getNewStatus() {
        return this.newStatus;
    }

    public void setNewStatus(Integer newStatus) {
        this.newStatus = newStatus;
    }
}
