/*
 * Holds one track's server fields as a mutable bean: names in several languages, play, download
 * and cache paths, price and favorite flags, and function tags. Instances are filled either field
 * by field through setters or all at once through the full constructor. MusicItemBean.toMusic
 * builds them with the no-argument constructor and setters, deriving type from its own sourceType.
 * toDetails is the only method with logic, and it reads nothing but type and unique, so both must
 * be set before it is called.
 */
package com.brararen.idream.data.network.model.bean;

import android.content.Context;

import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.StringUtils;

import java.util.List;

/**
 * Plain holder for one playable entry. toDetails turns its type and unique into an Adverttisement
 * and hands it to AdRequestHelper.openAd to open the matching screen.
 */
public class MusicAlbumListBean {

    /**
     * Server-side identifier. toDetails passes it as the Adverttisement url for every type except
     * chosen, and MusicItemBean.toMusic fills it from musicId.
     */
    private String unique;
    private long created;
    private long updated;
    private String status;
    private String name;
    private String nameZh;
    private String nameEn;
    private String nameKor;
    private long duration;
    private String albumId;
    /**
     * MusicItemBean.toMusic always sets this to false.
     */
    private boolean isXMLY;
    private String playurl;
    private String imageUrl;
    private String cachepath;
    private String downurl;
    /**
     * Routing key read by toDetails; only chosen, sleeping, meditation, story and starStory lead
     * to a link type. MusicItemBean.toMusic only writes sleeping, meditation, starStory or story
     * here, or leaves it null, so it never produces chosen.
     */
    private String type;
    /**
     * Boxed, so unlike the other numeric fields it can be null. toMusic sets it to 0, while the
     * no-argument constructor leaves it null.
     */
    private Integer cacheflag;
    private int rank;
    private boolean needPay;
    private boolean vipNeedPay;
    private String anchorName;
    private boolean isFavorite;
    private boolean isUpFavorite;
    private boolean vipFree;
    private boolean buyNew;
    private String md5;
    /**
     * Package-private rather than private like the rest, so classes in this package can read and
     * write both tag lists directly without the accessors.
     */
    List<String> musicFunctionTags;
    List<String> albumFunctionTags;



    public List<String> getAlbumFunctionTags() {
        return albumFunctionTags;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public boolean getBuyNew() {
        return buyNew;
    }

    public Integer getCacheflag() {
        return cacheflag;
    }

    public String getCachepath() {
        return cachepath;
    }

    public long getCreated() {
        return created;
    }

    public String getDownurl() {
        return downurl;
    }

    public long getDuration() {
        return duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    public boolean getIsUpFavorite() {
        return isUpFavorite;
    }

    public boolean getIsXMLY() {
        return isXMLY;
    }

    public String getMd5() {
        return md5;
    }

    public List<String> getMusicFunctionTags() {
        return musicFunctionTags;
    }

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameKor() {
        return nameKor;
    }

    public String getNameZh() {
        return nameZh;
    }

    public boolean getNeedPay() {
        return needPay;
    }

    public String getPlayurl() {
        return playurl;
    }

    public int getRank() {
        return rank;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUnique() {
        return unique;
    }

    public long getUpdated() {
        return updated;
    }

    public boolean getVipFree() {
        return vipFree;
    }

    public boolean getVipNeedPay() {
        return vipNeedPay;
    }

    public void setAlbumFunctionTags(List<String> albumFunctionTags) {
        this.albumFunctionTags = albumFunctionTags;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setBuyNew(boolean buyNew) {
        this.buyNew = buyNew;
    }

    public void setCacheflag(Integer cacheflag) {
        this.cacheflag = cacheflag;
    }

    public void setCachepath(String cachepath) {
        this.cachepath = cachepath;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsUpFavorite(boolean isUpFavorite) {
        this.isUpFavorite = isUpFavorite;
    }

    public void setIsXMLY(boolean isXMLY) {
        this.isXMLY = isXMLY;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMusicFunctionTags(List<String> musicFunctionTags) {
        this.musicFunctionTags = musicFunctionTags;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameKor(String nameKor) {
        this.nameKor = nameKor;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setVipFree(boolean vipFree) {
        this.vipFree = vipFree;
    }

    public void setVipNeedPay(boolean vipNeedPay) {
        this.vipNeedPay = vipNeedPay;
    }

    /**
     * Sets every field in one call. The parameter order does not follow the field order: md5 comes
     * before vipFree and buyNew, so positional callers must match this signature, not the
     * declaration list.
     */
    public MusicAlbumListBean(String unique, long created, long updated, String status, String name, String nameZh, String nameEn, String nameKor, long duration, String albumId, boolean isXMLY, String playurl, String imageUrl, String cachepath, String downurl, String type, Integer cacheflag, int rank, boolean needPay, boolean vipNeedPay, String anchorName, boolean isFavorite, boolean isUpFavorite, String md5, boolean vipFree, boolean buyNew, List<String> musicFunctionTags, List<String> albumFunctionTags) {
        this.unique = unique;
        this.created = created;
        this.updated = updated;
        this.status = status;
        this.name = name;
        this.nameZh = nameZh;
        this.nameEn = nameEn;
        this.nameKor = nameKor;
        this.duration = duration;
        this.albumId = albumId;
        this.isXMLY = isXMLY;
        this.playurl = playurl;
        this.imageUrl = imageUrl;
        this.cachepath = cachepath;
        this.downurl = downurl;
        this.type = type;
        this.cacheflag = cacheflag;
        this.rank = rank;
        this.needPay = needPay;
        this.vipNeedPay = vipNeedPay;
        this.anchorName = anchorName;
        this.isFavorite = isFavorite;
        this.isUpFavorite = isUpFavorite;
        this.md5 = md5;
        this.vipFree = vipFree;
        this.buyNew = buyNew;
        this.musicFunctionTags = musicFunctionTags;
        this.albumFunctionTags = albumFunctionTags;
    }

    /**
     * Builds an Adverttisement for this entry and opens it through AdRequestHelper.openAd. It does
     * nothing when context is null or when StringUtils.isEmpty reports type or unique as empty.
     */
    public void toDetails(Context context) {
        String type = getType();
        String unique = getUnique();
        if (!StringUtils.isEmpty(type) && !StringUtils.isEmpty(unique) && context != null) {
            Adverttisement adverttisement = new Adverttisement();
            switch (type) {
                // chosen ignores unique and always sends the natural link type with the fixed url
                // 1. The other four cases pass unique through as the url.
                case "chosen":
                    adverttisement.setLinkType("natural");
                    adverttisement.setUrl("1");
                    break;
                // sleeping and meditation map to their Single link types, while story and
                // starStory keep their own name as the link type.
                case "sleeping":
                    adverttisement.setLinkType("sleepingSingle");
                    adverttisement.setUrl(unique);
                    break;
                case "meditation":
                    adverttisement.setLinkType("meditationSingle");
                    adverttisement.setUrl(unique);
                    break;
                case "story":
                    adverttisement.setLinkType("story");
                    adverttisement.setUrl(unique);
                    break;
                case "starStory":
                    adverttisement.setLinkType("starStory");
                    adverttisement.setUrl(unique);
                    break;
                // An unmatched type still falls through to openAd below, carrying a fresh
                // Adverttisement whose link type and url were never set.
                default:
                    break;
            }
            // The third argument is always the empty string here.
            AdRequestHelper.openAd(context, adverttisement, "");
        }
    }

    /**
     * Leaves every field at its Java default (null, 0 or false). MusicItemBean.toMusic relies on
     * this and then sets only the fields it has.
     */
    public MusicAlbumListBean() {}
}
