/*
 * Holds one recording's data (time span, durations, ids and cloud key) together with list and
 * player state such as selection, long-press, playing and download flags. Implementing
 * Serializable lets the whole object, state flags included, pass through Java serialization. The
 * boxed Long and Integer fields stay null until set, so unboxing their getter results without a
 * check can throw.
 */
package com.brararen.idream.data.network.model.sleepreport;

import java.io.Serializable;

public class AudioEntivy implements Serializable {
    private Long id;
    private Long beginTime;
    private Long endTime;
    private String dreamData;
    private Integer dreamID;
    private Integer duration;
    /**
     * Stored alongside duration as an independent value; neither setter derives one from the
     * other.
     */
    private Integer disPlayDuration;
    /**
     * Integer rather than boolean, so it can be null as well as hold any number; getIsPlay returns
     * it unchanged.
     */
    private Integer isPlay;
    private String loginID;
    private String cloudServerUnique;
    private String sleepID;
    /**
     * Its accessor is isMark and its setter setMark, since the setter drops the is prefix;
     * isChecked, isPlaying and isDownload follow the same pattern.
     */
    private boolean isMark;

    private boolean isChecked = false;
    //播放器播放序列
    private int playPosition;
    //播放状态
    private boolean isPlaying;

    /**
     * Has no is prefix, so the accessor is isLongClick while the setter is setLongClick.
     */
    private boolean longClick;

    //云端录音是否已下载到本地, 及下载的文件
    private boolean isDownload;
    /**
     * Kept separately from isDownload; nothing here keeps the two consistent, so a path may be set
     * while the flag is false.
     */
    private String downloadPath;

    public boolean isLongClick() {
        return longClick;
    }

    public void setLongClick(boolean longClick) {
        this.longClick=longClick;
    }

    /**
     * Leaves every reference field null and every primitive false or 0.
     */
    public AudioEntivy() {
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

    public Integer getIsPlay() {
        return this.isPlay;
    }

    public void setIsPlay(Integer isPlay) {
        this.isPlay = isPlay;
    }

    public String getCloudServerUnique() {
        return this.cloudServerUnique;
    }

    public void setCloudServerUnique(String cloudServerUnique) {
        this.cloudServerUnique = cloudServerUnique;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isMark() {
        return isMark;
    }

    public void setMark(boolean mark) {
        isMark = mark;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}
