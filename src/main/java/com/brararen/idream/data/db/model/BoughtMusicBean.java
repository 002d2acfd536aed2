/*
 * Holds one purchased music record and converts it into two playback models. toMusic builds a new
 * MusicAlbumListBean on every call, copying name into all four name slots with fixed flags and
 * "chosen" album labels. toNaturalMusic builds a NaturalMusic only once and keeps it in the public
 * naturalMusic field, so later calls return that same object even after this record's fields
 * change.
 */
package com.brararen.idream.data.db.model;

import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;

public class BoughtMusicBean {

    /**
     * Only id is private; the other fields are public and also reachable through accessors.
     */
    private Long id;

    public String unique;
    public String category;
    public String name;
    /**
     * 中文名称
     */
    public String nameZh;
    public String url;
    public String cover;
    public String playCover;
    public long created;
    public long updated;
    public String status;

    /**
     * Cache for toNaturalMusic; because it is public, assigning null from outside makes the next
     * call rebuild from the current fields.
     */
    public NaturalMusic naturalMusic;

    public BoughtMusicBean(Long id, String unique, String category, String name,
                           String nameZh, String url, String cover,
                           String playCover, long created, long updated, String status) {
        this.id = id;
        this.unique = unique;
        this.category = category;
        this.name = name;
        this.nameZh = nameZh;
        this.url = url;
        this.cover = cover;
        this.playCover = playCover;
        this.created = created;
        this.updated = updated;
        this.status = status;
    }

    public String getCategory() {
        return category;
    }

    public String getCover() {
        return cover;
    }

    public long getCreated() {
        return created;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameZh() {
        return nameZh;
    }

    public String getPlayCover() {
        return playCover;
    }

    public String getStatus() {
        return status;
    }

    public String getUnique() {
        return unique;
    }

    public long getUpdated() {
        return updated;
    }

    public String getUrl() {
        return url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public void setPlayCover(String playCover) {
        this.playCover = playCover;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public BoughtMusicBean() {
    }

    /**
     * Creates a fresh bean on each call, unlike toNaturalMusic, so field changes made before the
     * call are always reflected in its result.
     */
    public MusicAlbumListBean toMusic() {
        MusicAlbumListBean bean = new MusicAlbumListBean();
        bean.setUnique(unique);
        bean.setName(name);
        // Every language variant gets name, not nameZh, so the converted bean carries the same
        // text whatever the locale.
        bean.setNameZh(name);
        bean.setNameEn(name);
        bean.setNameKor(name);
        bean.setDuration(0L);
        // albumId and type are both fixed to "chosen" for every converted item.
        bean.setAlbumId("chosen");
        bean.setType("chosen");
        bean.setIsXMLY(false);
        bean.setPlayurl(url);
        bean.setImageUrl(cover);
        bean.setCacheflag(0);
        bean.setVipFree(true);
        bean.setBuyNew(true);
        bean.setNeedPay(false);
        return bean;
    }

    /**
     * 转换为 NaturalMusic，结果会被缓存
     */
    public NaturalMusic toNaturalMusic() {
        // Builds only on the first call; later calls return the same object, so field changes made
        // afterwards never reach it, and callers that mutate the result mutate the cache.
        if (naturalMusic == null) {
            naturalMusic = new NaturalMusic();
            naturalMusic.setMusicid(unique);
            naturalMusic.setMuicname(name);
            naturalMusic.setHantmusicname(name);
            naturalMusic.setEnglishmusicname(name);
            // Example: unique "a" with category "a" gets category id "1" and the fixed image
            // address; unique "a" with category "b" keeps "b" and uses playCover. A null unique
            // always takes the else branch.
            if (unique != null && unique.equals(category)) {
                naturalMusic.setCategoryId("1");
                naturalMusic.setPlayImageUrl("https://images.example/ic_best%20music.png");
            } else {
                naturalMusic.setCategoryId(category);
                naturalMusic.setPlayImageUrl(playCover);
            }
            naturalMusic.setImageUrl(cover);
            naturalMusic.setDownurl(url);
            naturalMusic.setType(2);
            naturalMusic.setDownflag(-1);
            naturalMusic.setIsSelected(false);
            naturalMusic.setPlaystatues(false);
            naturalMusic.setIsNew(false);
            naturalMusic.setVip(0);
            naturalMusic.setVipFree(0);
            naturalMusic.setBuy(1);
            naturalMusic.setCanPlay(true);
            // groupid takes the raw category even when categoryId was replaced by "1" above.
            naturalMusic.setGroupid(category);
        }
        return naturalMusic;
    }

}
