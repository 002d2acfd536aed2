/*
 * Carries one music entry in eleven boxed or String fields, with a matching full constructor and
 * an empty one. No method combines or checks the fields.
 */
package com.brararen.idream.data.db.model;

public class PillowMusic {
    /**
     * id is a Long, while musicID is a separate Integer. The two are independent, and nothing
     * keeps them in step.
     */
    private Long id;
    /**
     * Names exist in three fields only. Unlike NaturalMusic, there is no accessor that chooses one
     * by language.
     */
    private String muicname;
    private String englishmusicname;
    private String hantmusicname;
    /**
     * prePlayTime is a Long but updated is kept as a String, so the two cannot be compared without
     * converting one.
     */
    private Long prePlayTime;
    private String singer;
    private String updated;
    /**
     * favorite, duration and newStatus are Integers that stay null until set. The class gives no
     * range or meaning to their values.
     */
    private Integer favorite;
    private Integer musicID;
    private Integer duration;
    private Integer newStatus;

    /**
     * Arguments follow field order. The first three names, then singer with updated, and then the
     * four Integers at the end each share a type, so two swapped positions still compile.
     */
    public PillowMusic(Long id, String muicname, String englishmusicname, String hantmusicname, Long prePlayTime, String singer, String updated, Integer favorite, Integer musicID, Integer duration, Integer newStatus) {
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

    public PillowMusic() {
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
