/*
 * Holds one nature sound with its names in several languages, links, expiry, category, rank, two
 * flags and member numbers. The accessors only store and return values and check nothing.
 * getNaturalMusic turns the item into a new NaturalMusic record for local storage. It copies a
 * subset of these fields and sets fixed download and play state.
 */
package com.brararen.idream.data.network.model.sleepreport;

import com.brararen.idream.data.db.model.NaturalMusic;

/**
 * Row of the table NATURAL_SOUND_ITEM_BEAN, as NaturalSoundItemBeanDao reads and writes it.
 */
public class NaturalSoundItemBean {

    /**
     * Boxed Long, so it can be null while no id is assigned; the other numeric fields are
     * primitives and start at zero.
     */
    private Long id;
    private String unique;
    private long created;
    private long updated;
    private String status;
    private String name;
    private String nameZh;
    private String nameEn;
    private String nameKr;
    private String nameFr;
    private String nameDe;
    private String nameIt;
    private String nameEs;
    private String nameJp;
    /**
     * getNaturalMusic copies this into NaturalMusic's expires without changing it.
     */
    private int expire;
    private String category;
    private String url;
    private String cover;
    private String playCover;
    private int rank;
    /**
     * isNew and newStatus are separate flags with their own accessors, so setting one leaves the
     * other as it was.
     */
    private boolean isNew;
    private boolean newStatus;
    private int vip;
    private int vipFree;
    private String recommendCategory;
    private String avatar;
    private int buy;

    public NaturalSoundItemBean() {
    }

    /**
     * Takes every field in declaration order and assigns each one unchanged. Many arguments share
     * a type (String, int, boolean), so a call that swaps two of them still compiles.
     */
    public NaturalSoundItemBean(Long id, String unique, long created, long updated, String status, String name, String nameZh, String nameEn, String nameKr, String nameFr, String nameDe, String nameIt, String nameEs, String nameJp, int expire, String category, String url, String cover, String playCover, int rank, boolean isNew, boolean newStatus, int vip, int vipFree, String recommendCategory, String avatar, int buy) {
        this.id = id;
        this.unique = unique;
        this.created = created;
        this.updated = updated;
        this.status = status;
        this.name = name;
        this.nameZh = nameZh;
        this.nameEn = nameEn;
        this.nameKr = nameKr;
        this.nameFr = nameFr;
        this.nameDe = nameDe;
        this.nameIt = nameIt;
        this.nameEs = nameEs;
        this.nameJp = nameJp;
        this.expire = expire;
        this.category = category;
        this.url = url;
        this.cover = cover;
        this.playCover = playCover;
        this.rank = rank;
        this.isNew = isNew;
        this.newStatus = newStatus;
        this.vip = vip;
        this.vipFree = vipFree;
        this.recommendCategory = recommendCategory;
        this.avatar = avatar;
        this.buy = buy;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getNameKr() {
        return nameKr;
    }

    public void setNameKr(String nameKr) {
        this.nameKr = nameKr;
    }

    public String getNameFr() {
        return nameFr;
    }

    public void setNameFr(String nameFr) {
        this.nameFr = nameFr;
    }

    public String getNameDe() {
        return nameDe;
    }

    public void setNameDe(String nameDe) {
        this.nameDe = nameDe;
    }

    public String getNameIt() {
        return nameIt;
    }

    public void setNameIt(String nameIt) {
        this.nameIt = nameIt;
    }

    public String getNameEs() {
        return nameEs;
    }

    public void setNameEs(String nameEs) {
        this.nameEs = nameEs;
    }

    public String getNameJp() {
        return nameJp;
    }

    public void setNameJp(String nameJp) {
        this.nameJp = nameJp;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public String getPlayCover() {
        return playCover;
    }

    public void setPlayCover(String playCover) {
        this.playCover = playCover;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(boolean newStatus) {
        this.newStatus = newStatus;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getVipFree() {
        return vipFree;
    }

    public void setVipFree(int vipFree) {
        this.vipFree = vipFree;
    }

    public String getRecommendCategory() {
        return recommendCategory;
    }

    public void setRecommendCategory(String recommendCategory) {
        this.recommendCategory = recommendCategory;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    /**
     * This sound as a NaturalMusic row to store: a download (type 2) not downloaded yet
     * (downflag -1), not selected and not playing, with the names, links, expiry, category and
     * member fields of this item.
     */
    public NaturalMusic getNaturalMusic() {
        // Builds a new NaturalMusic on each call, so later changes to the returned object leave
        // this bean untouched. The String values are shared references, not copies.
        NaturalMusic music = new NaturalMusic();
        // The item's unique is stored as the record's music id, so records built from the same
        // item share that id.
        music.setMusicid(unique);
        music.setUpdated(updated);
        music.setStatus(status);
        // Of the nine name fields, only name, nameZh, nameEn, nameKr and nameJp are carried over.
        // nameFr, nameDe, nameIt and nameEs have no counterpart set here.
        music.setMuicname(name);
        music.setHantmusicname(nameZh);
        music.setEnglishmusicname(nameEn);
        music.setKomusicname(nameKr);
        music.setJamusicname(nameJp);
        // cover and playCover go to the two image urls, and url goes to the download url. None of
        // them is checked for null or empty.
        music.setImageUrl(cover);
        music.setPlayImageUrl(playCover);
        music.setDownurl(url);
        music.setExpires(expire);
        music.setCategoryId(category);
        music.setType(2);
        music.setDownflag(-1);
        music.setIsSelected(false);
        music.setPlaystatues(false);
        // The fields not set above (id, created, rank, isNew, newStatus, vip, vipFree,
        // recommendCategory, avatar, buy) are left at the values a new NaturalMusic starts with.
        return music;
    }
}
