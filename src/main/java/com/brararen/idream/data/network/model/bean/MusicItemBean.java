/*
 * Carries one music item, as listed in RecommendMusicBean.items, and converts it into two other
 * shapes. Fields are public and also wrapped by plain getters and setters, so both access paths
 * read the same state. toMusic builds a MusicAlbumListBean whose type, derived from sourceType, is
 * what MusicAlbumListBean.toDetails later routes on. toNaturalMusic builds a NaturalMusic with
 * fixed flag values and purchase-derived VIP fields. Neither conversion changes this object, and
 * each call returns a new instance.
 */
package com.brararen.idream.data.network.model.bean;

import com.brararen.idream.data.db.model.NaturalMusic;

import java.util.List;

public class MusicItemBean {

    /**
     * Copied to unique in toMusic and to musicid in toNaturalMusic.
     */
    public String musicId;
    public String type;
    public String contentType;
    public String event;
    public String url;
    /**
     * Widened from int to MusicAlbumListBean's long duration by toMusic; toNaturalMusic does not
     * copy it.
     */
    public int duration;
    /**
     * toMusic uses cover for the image. toNaturalMusic uses baseCover and playCover instead and
     * ignores cover.
     */
    public String cover;
    public String baseCover;
    public String playCover;
    public String name;
    public String album;
    public int playNum;
    /**
     * Purchase flag; toNaturalMusic derives vip, vipFree and buy from it.
     */
    public boolean isBuy;
    public List<String> attributeTag;
    public List<String> functionTag;
    public String introduction;
    public String anchorName;
    public String anchor;

    public List<NaturalMusic> naturalItems;

    public String unique;

    /**
     * Read only by toMusic, where it selects the MusicAlbumListBean type.
     */
    public String sourceType;

    public String getAlbum() {
        return album;
    }

    public String getAnchor() {
        return anchor;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public List<String> getAttributeTag() {
        return attributeTag;
    }

    public String getBaseCover() {
        return baseCover;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCover() {
        return cover;
    }

    public int getDuration() {
        return duration;
    }

    public String getEvent() {
        return event;
    }

    public List<String> getFunctionTag() {
        return functionTag;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getName() {
        return name;
    }

    public List<NaturalMusic> getNaturalItems() {
        return naturalItems;
    }

    public String getPlayCover() {
        return playCover;
    }

    public int getPlayNum() {
        return playNum;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getType() {
        return type;
    }

    public String getUnique() {
        return unique;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBuy() {
        return isBuy;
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

    public void setAttributeTag(List<String> attributeTag) {
        this.attributeTag = attributeTag;
    }

    public void setBaseCover(String baseCover) {
        this.baseCover = baseCover;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setFunctionTag(List<String> functionTag) {
        this.functionTag = functionTag;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNaturalItems(List<NaturalMusic> naturalItems) {
        this.naturalItems = naturalItems;
    }

    public void setPlayCover(String playCover) {
        this.playCover = playCover;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Fills a new MusicAlbumListBean. The single name goes into all four name fields, album
     * becomes albumId, url becomes playurl and cover becomes imageUrl.
     */
    public MusicAlbumListBean toMusic() {

        MusicAlbumListBean bean = new MusicAlbumListBean();

        bean.setUnique(musicId);
        bean.setName(name);
        bean.setNameZh(name);
        bean.setNameEn(name);
        bean.setNameKor(name);
        bean.setDuration(duration);
        bean.setAlbumId(album);
        bean.setIsXMLY(false);
        bean.setPlayurl(url);
        // Maps sourceType to a type toDetails understands, with idol and idolStory folded into
        // starStory; for example, sourceType idol yields type starStory. Any other value,
        // including null, leaves type null.
        if ("sleeping".equals(sourceType)) {
            bean.setType("sleeping");
        } else if ("meditation".equals(sourceType)) {
            bean.setType("meditation");
        } else if ("starStory".equals(sourceType) || "idol".equals(sourceType) || "idolStory".equals(sourceType)) {
            bean.setType("starStory");
        } else if ("story".equals(sourceType)) {
            bean.setType("story");
        }
        bean.setImageUrl(cover);
        // Explicit 0 rather than the null that the no-argument constructor leaves in this boxed
        // field.
        bean.setCacheflag(0);

        return bean;
    }

    /**
     * Fills a new NaturalMusic. name goes to the three name fields, album to categoryId and url to
     * downurl, and the two images come from baseCover and playCover.
     */
    public NaturalMusic toNaturalMusic() {

        NaturalMusic naturalMusic = new NaturalMusic();

        naturalMusic.setMusicid(musicId);
        naturalMusic.setMuicname(name);
        naturalMusic.setHantmusicname(name);
        naturalMusic.setEnglishmusicname(name);
        naturalMusic.setCategoryId(album);
        naturalMusic.setImageUrl(baseCover);
        naturalMusic.setPlayImageUrl(playCover);

        naturalMusic.setDownurl(url);
        // Fixed values for type, downflag, selection, play status and new flag, independent of
        // this item's fields.
        naturalMusic.setType(2);
        naturalMusic.setDownflag(-1);
        naturalMusic.setIsSelected(false);

        naturalMusic.setPlaystatues(false);
        naturalMusic.setIsNew(false);

        // isBuy true gives vip 0, vipFree 0 and buy 1; false gives vip 1, vipFree 1 and buy 0.
        naturalMusic.setVip(isBuy ? 0 : 1);
        naturalMusic.setVipFree(isBuy ? 0 : 1);
        naturalMusic.setBuy(isBuy ? 1 : 0);

        return naturalMusic;
    }
}
