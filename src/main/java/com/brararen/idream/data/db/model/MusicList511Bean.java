/*
 * Carries one music entry as thirty-five plain fields, each with a getter and setter that store
 * and return the value unchanged, and converts it into the player's track object through
 * toPlayBean. The entry is filled either in one call by the full constructor, whose parameters
 * follow field order, or by setters after the no-argument constructor. toPlayBean reads the fields
 * at call time. Setter calls made before it show up in the track it builds, while later calls do
 * not reach a track that has already been built.
 */
package com.brararen.idream.data.db.model;

import java.util.List;

/**
 * Row of the table MUSIC_LIST511_BEAN, as MusicList511BeanDao reads and writes it.
 */
public class MusicList511Bean {

    private String unique;
    /**
     * created, updated and duration are primitive longs, and every flag is a primitive boolean. A
     * bean from the no-argument constructor therefore reads 0 and false until set, and toPlayBean
     * passes those defaults on.
     */
    private long created;
    private long updated;
    private String status;
    private String name;
    private String nameZh;
    private String nameEn;
    private String nameKor;
    private long duration;
    private String album;
    private boolean isXMLY;
    private String url;
    private String cover;
    private String cachePath;
    private String downUrl;
    /**
     * cacheFlag is a plain int that goes to the track unchanged; this class gives its values no
     * meaning and does not check their range.
     */
    private int cacheFlag;
    private String musicType;
    /**
     * rank and level are ints with no bounds check; only rank reaches the player's track.
     */
    private int rank;
    private boolean needPay;
    private boolean vipNeedPay;
    private String anchorName;
    private boolean favorite;
    /**
     * md5 is stored as whatever string was given; nothing here computes or verifies it.
     */
    private String md5;
    private boolean vipFree;
    private boolean buy;
    private boolean buyNew;
    /**
     * playNum is an int and is not carried into the track by toPlayBean.
     */
    private int playNum;
    private String lyrics;
    private boolean starReco;
    /**
     * The tag lists are held by reference: the constructor and setters keep the caller's own list
     * object. Adding to that list afterwards changes what getAttributeTags and getFunctionTags
     * return, and null is stored as null.
     */
    private List<String> attributeTags;
    private List<String> functionTags;
    private boolean canPlay;
    private boolean bought;
    private String describe;
    private int level;

    public MusicList511Bean() {
    }

    /**
     * There are thirty-five positional parameters with runs of the same type, such as nameZh,
     * nameEn, nameKor or the booleans vipFree, buy, buyNew. A swap compiles and stores values
     * under the wrong field, so call sites must keep the field order.
     */
    public MusicList511Bean(String unique, long created, long updated, String status, String name, String nameZh, String nameEn, String nameKor, long duration, String album, boolean isXMLY, String url, String cover, String cachePath, String downUrl, int cacheFlag, String musicType, int rank, boolean needPay, boolean vipNeedPay, String anchorName, boolean favorite, String md5, boolean vipFree, boolean buy, boolean buyNew, int playNum, String lyrics, boolean starReco, List<String> attributeTags, List<String> functionTags, boolean canPlay, boolean bought, String describe, int level) {
        this.unique = unique;
        this.created = created;
        this.updated = updated;
        this.status = status;
        this.name = name;
        this.nameZh = nameZh;
        this.nameEn = nameEn;
        this.nameKor = nameKor;
        this.duration = duration;
        this.album = album;
        this.isXMLY = isXMLY;
        this.url = url;
        this.cover = cover;
        this.cachePath = cachePath;
        this.downUrl = downUrl;
        this.cacheFlag = cacheFlag;
        this.musicType = musicType;
        this.rank = rank;
        this.needPay = needPay;
        this.vipNeedPay = vipNeedPay;
        this.anchorName = anchorName;
        this.favorite = favorite;
        this.md5 = md5;
        this.vipFree = vipFree;
        this.buy = buy;
        this.buyNew = buyNew;
        this.playNum = playNum;
        this.lyrics = lyrics;
        this.starReco = starReco;
        this.attributeTags = attributeTags;
        this.functionTags = functionTags;
        this.canPlay = canPlay;
        this.bought = bought;
        this.describe = describe;
        this.level = level;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public boolean getIsXMLY() {
        return isXMLY;
    }

    public void setIsXMLY(boolean isXMLY) {
        this.isXMLY = isXMLY;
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

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public int getCacheFlag() {
        return cacheFlag;
    }

    public void setCacheFlag(int cacheFlag) {
        this.cacheFlag = cacheFlag;
    }

    public String getMusicType() {
        return musicType;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean getNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public boolean getVipNeedPay() {
        return vipNeedPay;
    }

    public void setVipNeedPay(boolean vipNeedPay) {
        this.vipNeedPay = vipNeedPay;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean getVipFree() {
        return vipFree;
    }

    public void setVipFree(boolean vipFree) {
        this.vipFree = vipFree;
    }

    public boolean getBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public boolean getBuyNew() {
        return buyNew;
    }

    public void setBuyNew(boolean buyNew) {
        this.buyNew = buyNew;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public boolean getStarReco() {
        return starReco;
    }

    public void setStarReco(boolean starReco) {
        this.starReco = starReco;
    }

    public List<String> getAttributeTags() {
        return attributeTags;
    }

    public void setAttributeTags(List<String> attributeTags) {
        this.attributeTags = attributeTags;
    }

    public List<String> getFunctionTags() {
        return functionTags;
    }

    public void setFunctionTags(List<String> functionTags) {
        this.functionTags = functionTags;
    }

    public boolean getCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public boolean getBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** The song player's track of this album entry (its type is the music type: sleeping, meditation, story, starStory). */
    public com.brararen.idream.data.network.model.bean.MusicAlbumListBean toPlayBean() {
        // A new track object is created on each call and filled from this entry's current fields;
        // nothing is cached between calls.
        com.brararen.idream.data.network.model.bean.MusicAlbumListBean music = new com.brararen.idream.data.network.model.bean.MusicAlbumListBean();
        music.setUnique(unique);
        music.setCreated(created);
        music.setUpdated(updated);
        music.setStatus(status);
        music.setName(name);
        music.setNameZh(nameZh);
        music.setNameEn(nameEn);
        music.setNameKor(nameKor);
        music.setDuration(duration);
        // Some fields change name on the way: album becomes the track's album id, url its play
        // URL, and cover its image URL.
        music.setAlbumId(album);
        music.setIsXMLY(isXMLY);
        music.setPlayurl(url);
        music.setImageUrl(cover);
        // cachePath, downUrl and cacheFlag go to the track's setters spelled cachepath, downurl
        // and cacheflag.
        music.setCachepath(cachePath);
        music.setDownurl(downUrl);
        music.setCacheflag(cacheFlag);
        music.setType(musicType);
        music.setRank(rank);
        music.setNeedPay(needPay);
        music.setVipNeedPay(vipNeedPay);
        music.setAnchorName(anchorName);
        // favorite is copied into the track's isFavorite.
        music.setIsFavorite(favorite);
        music.setMd5(md5);
        music.setVipFree(vipFree);
        // Of the purchase flags, only buyNew is passed on. buy, bought, canPlay, playNum, lyrics,
        // starReco, both tag lists, describe and level are not set on the track.
        music.setBuyNew(buyNew);
        return music;
    }
}
