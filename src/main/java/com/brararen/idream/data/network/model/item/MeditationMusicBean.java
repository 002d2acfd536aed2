/*
 * Models one meditation track with private fields and accessors, and converts itself into the SDK
 * Track type through toTrack. toTrack uses getShowName for the title, the single url for every
 * play quality, the single cover for every cover size, and a negated hash of unique as the data
 * id. downFlag starts at -1 and isAnim at false. The full constructor sets downFlag but never
 * isAnim.
 */
package com.brararen.idream.data.network.model.item;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.PrefsUtils;
import com.ximalaya.ting.android.opensdk.model.track.Track;

public class MeditationMusicBean {

    private String unique;
    private long created;
    private long updated;
    private String status;
    private String name;
    private String nameZh;
    private String nameEn;
    private String nameKor;
    private int duration;
    private int rank;
    private String album;
    private boolean needPay;
    private boolean vipNeedPay;
    private int playNum;
    private String url;
    private String cover;
    private boolean favorite;
    /**
     * Stays -1 for a bean made by the no-arg constructor; the full constructor overwrites it with
     * its argument.
     */
    private int downFlag=-1;
    /**
     * Set only through setIsAnim; no constructor assigns it, so it starts false.
     */
    private boolean isAnim;

    /**
     * Copies each argument into its field with no checks; isAnim is not a parameter, so it stays
     * false.
     */
    public MeditationMusicBean(String unique, long created, long updated, String status,
                               String name, String nameZh, String nameEn, String nameKor,
                               int duration, int rank, String album, boolean needPay,
                               boolean vipNeedPay, int playNum, String url, String cover,
                               boolean favorite,int downFlag) {
        this.unique = unique;
        this.created = created;
        this.updated = updated;
        this.status = status;
        this.name = name;
        this.nameZh = nameZh;
        this.nameEn = nameEn;
        this.nameKor = nameKor;
        this.duration = duration;
        this.rank = rank;
        this.album = album;
        this.needPay = needPay;
        this.vipNeedPay = vipNeedPay;
        this.playNum = playNum;
        this.url = url;
        this.cover = cover;
        this.favorite = favorite;
        this.downFlag = downFlag;
    }
    /**
     * Leaves downFlag at -1, Strings null and the other numbers 0.
     */
    public MeditationMusicBean() {

    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameKor() {
        return nameKor;
    }

    public void setNameKor(String nameKor) {
        this.nameKor = nameKor;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public boolean isVipNeedPay() {
        return vipNeedPay;
    }

    public void setVipNeedPay(boolean vipNeedPay) {
        this.vipNeedPay = vipNeedPay;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Returns the same field as isNeedPay; the two get forms below likewise mirror isVipNeedPay
     * and isFavorite.
     */
    public boolean getNeedPay() {
        return needPay;
    }

    public boolean getVipNeedPay() {
        return vipNeedPay;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public int getDownFlag() {
        return downFlag;
    }

    public void setDownFlag(int downFlag) {
        this.downFlag = downFlag;
    }
    public boolean getIsAnim() {
        return isAnim;
    }

    public void setIsAnim(boolean anim) {
        isAnim = anim;
    }


    /**
     * Picks the title from the KEY_LANGUAGE preference in the same way as the album bean: "zh"
     * gives name, "zh_TW" gives nameZh, "en" gives nameEn, and any other value keeps name; nameKor
     * is not used. With name "Rain sound" and nameEn "Rain", a stored "en" yields "Rain".
     */
    public String getShowName() {
        String showName = this.getName();
        switch (PrefsUtils.getString("KEY_LANGUAGE", "zh")) {
            case "zh":
                showName = this.getName();
                break;
            case "zh_TW":
                showName = this.getNameZh();
                break;
            case "en":
                showName = this.getNameEn();
                break;
        }
        return showName;
    }

    /**
     * Builds a new Track on each call: kind "track", the localized title, the duration int
     * unchanged, then copies of the cover and the URL. The data id is unique's hashCode times -1,
     * so a hash of 12345 gives -12345; unique must be non-null for hashCode to be called. The save
     * path joins downMeditationDir, a slash and the raw name, not the localized title, so a track
     * named "Rain" maps to downMeditationDir/Rain whatever the language.
     */
    public Track toTrack() {
        Track mMeditationMusicDailybean = new Track();
        mMeditationMusicDailybean.setKind("track");
        mMeditationMusicDailybean.setTrackTitle(this.getShowName());
        mMeditationMusicDailybean.setDuration(this.getDuration());
        mMeditationMusicDailybean.setCoverUrlLarge(this.getCover());
        // All three cover sizes share one cover URL, since the bean holds only one.
        mMeditationMusicDailybean.setCoverUrlMiddle(this.getCover());
        mMeditationMusicDailybean.setCoverUrlSmall(this.getCover());
        mMeditationMusicDailybean.setPlayUrl32(this.getUrl());
        // Every play-URL quality gets the same url, so whichever quality is read plays one file.
        mMeditationMusicDailybean.setPlayUrl64(this.getUrl());
        mMeditationMusicDailybean.setPlayUrl24M4a(this.getUrl());
        //设置track类型标志
        mMeditationMusicDailybean.setDataId(-1 * this.getUnique().hashCode());
        //文件下载时设置的名称为文件名
        mMeditationMusicDailybean.setDownloadedSaveFilePath(SnailSleepApplication.downMeditationDir + "/"
                + this.getName());
        return mMeditationMusicDailybean;
    }

}
