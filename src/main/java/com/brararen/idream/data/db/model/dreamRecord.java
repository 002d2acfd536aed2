package com.brararen.idream.data.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class dreamRecord implements java.io.Serializable {
    @Id
    private Long id;

    private Long beginTime;

    private Long endTime;

    private String dreamData;

    private Integer dreamID;

    private Integer duration;

    private Integer disPlayDuration;

    private String loginID;

    private String sleepID;

    private String shareUrl;

    private Integer isPlay;

    private String serverUnique;

    private Boolean isShareDreamCircle;

    private Integer volume;

    private Integer startCount;

    private Integer endCount;

    private String cloudServerUnique;

    private Boolean isMark;

    // a cloud clip saved on this phone, and where
    private Boolean isDownload;

    private String downloadPath;

    @Generated(hash = 1609177944)
    public dreamRecord(Long id, Long beginTime, Long endTime, String dreamData,
            Integer dreamID, Integer duration, Integer disPlayDuration,
            String loginID, String sleepID, String shareUrl, Integer isPlay,
            String serverUnique, Boolean isShareDreamCircle, Integer volume,
            Integer startCount, Integer endCount, String cloudServerUnique,
            Boolean isMark) {
        this.id = id;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.dreamData = dreamData;
        this.dreamID = dreamID;
        this.duration = duration;
        this.disPlayDuration = disPlayDuration;
        this.loginID = loginID;
        this.sleepID = sleepID;
        this.shareUrl = shareUrl;
        this.isPlay = isPlay;
        this.serverUnique = serverUnique;
        this.isShareDreamCircle = isShareDreamCircle;
        this.volume = volume;
        this.startCount = startCount;
        this.endCount = endCount;
        this.cloudServerUnique = cloudServerUnique;
        this.isMark = isMark;
    }

    @Generated(hash = 1923699707)
    public dreamRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBeginTime() {
        return this.beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getDreamData() {
        return this.dreamData;
    }

    public void setDreamData(String dreamData) {
        this.dreamData = dreamData;
    }

    public Integer getDreamID() {
        return this.dreamID;
    }

    public void setDreamID(Integer dreamID) {
        this.dreamID = dreamID;
    }

    public Integer getDuration() {
        return this.duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getDisPlayDuration() {
        return this.disPlayDuration;
    }

    public void setDisPlayDuration(Integer disPlayDuration) {
        this.disPlayDuration = disPlayDuration;
    }

    public String getLoginID() {
        return this.loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public String getSleepID() {
        return this.sleepID;
    }

    public void setSleepID(String sleepID) {
        this.sleepID = sleepID;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Integer getIsPlay() {
        return this.isPlay;
    }

    public void setIsPlay(Integer isPlay) {
        this.isPlay = isPlay;
    }

    public String getServerUnique() {
        return this.serverUnique;
    }

    public void setServerUnique(String serverUnique) {
        this.serverUnique = serverUnique;
    }

    public Boolean getIsShareDreamCircle() {
        return this.isShareDreamCircle;
    }

    public void setIsShareDreamCircle(Boolean isShareDreamCircle) {
        this.isShareDreamCircle = isShareDreamCircle;
    }

    public Integer getVolume() {
        return this.volume;
    }

    public void setVolume(Integer volume) {
        this.volume = volume;
    }

    public Integer getStartCount() {
        return this.startCount;
    }

    public void setStartCount(Integer startCount) {
        this.startCount = startCount;
    }

    public Integer getEndCount() {
        return this.endCount;
    }

    public void setEndCount(Integer endCount) {
        this.endCount = endCount;
    }



    public String getCloudServerUnique() {
        return this.cloudServerUnique;
    }

    public void setCloudServerUnique(String cloudServerUnique) {
        this.cloudServerUnique = cloudServerUnique;
    }

    public Boolean getIsMark() {
        return this.isMark;
    }

    public void setIsMark(Boolean isMark) {
        this.isMark = isMark;
    }

    public Boolean getIsDownload() {
        return this.isDownload;
    }

    public void setIsDownload(Boolean isDownload) {
        this.isDownload = isDownload;
    }

    public String getDownloadPath() {
        return this.downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * The list entry of a stored clip (the argument, as the lists call it on the row itself):
     * null mark and download flags count as false, and it starts unchecked and not playing.
     */
    public com.brararen.idream.data.network.model.sleepreport.AudioEntivy convertAudioEntity(dreamRecord record) {
        com.brararen.idream.data.network.model.sleepreport.AudioEntivy entity = new com.brararen.idream.data.network.model.sleepreport.AudioEntivy();
        entity.setId(record.getId());
        entity.setBeginTime(record.getBeginTime());
        entity.setEndTime(record.getEndTime());
        entity.setDreamData(record.getDreamData());
        entity.setDreamID(record.getDreamID());
        entity.setDuration(record.getDuration());
        entity.setDisPlayDuration(record.getDisPlayDuration());
        entity.setIsPlay(record.getIsPlay() == null ? 0 : record.getIsPlay());
        entity.setLoginID(record.getLoginID());
        entity.setSleepID(record.getSleepID());
        entity.setCloudServerUnique(record.getCloudServerUnique());
        entity.setMark(record.getIsMark() != null && record.getIsMark());
        entity.setDownload(record.getIsDownload() != null && record.getIsDownload());
        entity.setDownloadPath(record.getDownloadPath());
        return entity;
    }
}
