/*
 * Carries one chosen nature sound: its price, media links, play count, purchase flags and two tag
 * lists. toMusic turns it into a player track. Primitive fields (price, playNum and the three
 * flags) default to 0 or false when unset, while id, the strings, the lists and downflag stay
 * null. The constructor and setters store the tag lists by reference rather than copying them, so
 * later changes to a caller's list show here too.
 */
package com.brararen.idream.data.db.model;

import java.util.List;

/**
 * Row of the table NATURE_CHOOSEN_BEAN, as NatureChoosenBeanDao reads and writes it.
 */
public class NatureChoosenBean {

    private Long id;
    private String unique;
    private int price;
    private String name;
    private String url;
    private String cover;
    private String specialEffect;
    private String describe;
    private int playNum;
    private boolean vipFree;
    private boolean bought;
    private boolean canPlay;
    private List<String> attributeTags;
    private List<String> functionTags;
    /**
     * Unlike price and playNum, downflag is an Integer wrapper, so it can be null and must be
     * checked before unboxing.
     */
    private Integer downflag;

    public NatureChoosenBean() {
    }

    public NatureChoosenBean(Long id, String unique, int price, String name, String url, String cover, String specialEffect, String describe, int playNum, boolean vipFree, boolean bought, boolean canPlay, List<String> attributeTags, List<String> functionTags, Integer downflag) {
        this.id = id;
        this.unique = unique;
        this.price = price;
        this.name = name;
        this.url = url;
        this.cover = cover;
        this.specialEffect = specialEffect;
        this.describe = describe;
        this.playNum = playNum;
        this.vipFree = vipFree;
        this.bought = bought;
        this.canPlay = canPlay;
        this.attributeTags = attributeTags;
        this.functionTags = functionTags;
        this.downflag = downflag;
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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getSpecialEffect() {
        return specialEffect;
    }

    public void setSpecialEffect(String specialEffect) {
        this.specialEffect = specialEffect;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public boolean getVipFree() {
        return vipFree;
    }

    public void setVipFree(boolean vipFree) {
        this.vipFree = vipFree;
    }

    public boolean getBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public boolean getCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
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

    public Integer getDownflag() {
        return downflag;
    }

    public void setDownflag(Integer downflag) {
        this.downflag = downflag;
    }

    /**
     * The song player's track of this chosen sound (type "chosen"). It needs paying when it cannot
     * be played at all, or when it is not bought and the user is no member or it is not free for
     * members (the rule MainMusicPager applies when the player pauses).
     */
    public com.brararen.idream.data.network.model.bean.MusicAlbumListBean toMusic() {
        // Each call builds a new track, so changing the returned object does not touch this bean.
        com.brararen.idream.data.network.model.bean.MusicAlbumListBean music = new com.brararen.idream.data.network.model.bean.MusicAlbumListBean();
        music.setUnique(unique);
        music.setName(name);
        music.setPlayurl(url);
        music.setImageUrl(cover);
        // The type is the fixed string "chosen". Price, playNum, the tag lists and downflag are
        // not carried over to the track.
        music.setType("chosen");
        music.setVipFree(vipFree);
        // Example: canPlay true, bought false, vipFree true gives false for a member and true for
        // a non-member. With bought true the result is false whatever the membership. With canPlay
        // false it is true at once, and UserUtils.isVip() is not even called.
        music.setNeedPay(!canPlay || (!bought && (!com.brararen.idream.utils.UserUtils.isVip() || !vipFree)));
        return music;
    }
}
