/*
 * Describes one music entry inside a labelled group, holding its identifiers, pricing flags, play
 * count and creator details. The only constructor fills thirteen fields from the caller. The
 * remaining fields start at null, 0 or false and are filled later through setters, and every value
 * is stored as given, without checks.
 */
package com.brararen.idream.data.network.model.custom;

public class ItemMusicBean{

    private String status;
    /**
     * status, unique, rank, name, cover, created and updated are not set by the constructor, so
     * they read as null or 0 until their setters are called.
     */
    private int unique;
    private int rank;
    private int label;
    private int recommend;
    private String musicType;
    private String name;
    private boolean needPay;
    private boolean vipFree;
    private String cover;
    private String created;
    private String updated;

    private String musicId;
    private String album;
    private String anchor;
    private String anchorName;
    private boolean isBuy;
    /**
     * isNew is a String here, unlike the boolean flags beside it, so getIsNew returns text and
     * setIsNew accepts any String, including null.
     */
    private String isNew;
    private int playNum;
    private String introduction;


    /**
     * Because this is the only constructor declared, Java adds no no-argument one, so every new
     * ItemMusicBean must supply all thirteen arguments. They bind by position, and runs of the
     * same type (the booleans isBuy, vipFree and needPay, or the Strings album, anchor and
     * anchorName) would still compile if swapped. The parameter called type is stored in
     * musicType.
     */
    public ItemMusicBean(int label, int recommend, String type, String musicId,
                         boolean isBuy, boolean vipFree, boolean needPay, int playNum, String album,
                         String anchor, String anchorName, String isNew, String introduction) {
        this.label = label;
        this.recommend = recommend;
        this.musicType = type;
        this.musicId = musicId;
        this.isBuy = isBuy;
        this.vipFree = vipFree;
        this.needPay = needPay;
        this.playNum = playNum;
        this.album = album;
        this.anchor = anchor;
        this.anchorName = anchorName;
        this.isNew = isNew;
        this.introduction = introduction;
    }

    public String getStatus() {
        return status;
    }

    public int getUnique() {
        return unique;
    }

    public int getRank() {
        return rank;
    }

    public int getLabel() {
        return label;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getMusicType() {
        return musicType;
    }

    public String getName() {
        return name;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public boolean isVipFree() {
        return vipFree;
    }

    public String getCover() {
        return cover;
    }

    public String getCreated() {
        return created;
    }

    public String getUpdated() {
        return updated;
    }

    public String getIsNew() {
        return isNew;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public String getMusicId() {
        return musicId;
    }

    public int getPlayNum() {
        return playNum;
    }

    public String getAlbum() {
        return album;
    }

    public String getAnchor() {
        return anchor;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnique(int unique) {
        this.unique = unique;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    /**
     * Writes musicType; its getter is getMusicType, so this class has no getType/setType pair even
     * though the constructor parameter is named type.
     */
    public void setMusicType(String type) {
        this.musicType = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public void setVipFree(boolean vipFree) {
        this.vipFree = vipFree;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    /**
     * setBuy pairs with isBuy() as the accessors for the isBuy field.
     */
    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

}
