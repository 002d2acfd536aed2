/*
 * Lets a server album entry be used as the stored album type. Because it extends
 * HelpSleepMusicSpecial, getSpecial returns the object itself, and toAlbumBean copies its
 * inherited fields into a new AlbumList511Bean.
 */
package com.brararen.idream.data.network.model.item;

import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;

/**
 * One entry of the collected or bought albums list: the album (special) itself, as the server
 * sends it; getSpecial hands it to the screens as the stored model.
 */
public class AlbumItem extends HelpSleepMusicSpecial {

    /**
     * Returns the entry itself, typed as its stored parent class, so any change made through the
     * result changes this entry.
     */
    public HelpSleepMusicSpecial getSpecial() {
        return this;
    }

    private HelpSleepMusicSpecial special;

    public void setSpecial(HelpSleepMusicSpecial special) {
        this.special = special;
    }

    /** The stored album (AlbumList511Bean) of this entry, field by field. */
    public com.brararen.idream.data.db.model.AlbumList511Bean toAlbumBean() {
        // A fresh AlbumList511Bean is made on each call, so two calls give two separate objects.
        com.brararen.idream.data.db.model.AlbumList511Bean album = new com.brararen.idream.data.db.model.AlbumList511Bean();
        // Names differ between the two types: specialUnique becomes albumUnique, specialtype
        // becomes albumType, and type becomes albumStrType.
        album.setAlbumUnique(getSpecialUnique());
        album.setCreated(getCreated());
        album.setUpdated(getUpdated());
        album.setAlbumType(getSpecialtype());
        album.setStatus(getStatus());
        album.setName(getName());
        album.setNameZh(getNameZh());
        album.setNameEn(getNameEn());
        album.setNameKor(getNameKor());
        // The desc fields land in the introduction fields, one per language form.
        album.setIntroduction(getDesc());
        album.setIntroductionZh(getDescZh());
        album.setIntroductionEn(getDescEn());
        album.setIntroductionKor(getDescKor());
        album.setCover(getCover());
        album.setHotCover(getHotCover());
        album.setSource(getSource());
        album.setXmlyId(getXmlyId());
        album.setAlbumStrType(getType());
        album.setRank(getRank());
        album.setNeedPay(getNeedPay());
        // The isSales, isBuy, isFavorite and isHot getters feed setters that lack the is prefix.
        album.setSales(getIsSales());
        album.setPrice(getPrice());
        album.setPlayNum(getPlayNum());
        album.setEnableShare(getEnableShare());
        album.setAnchor(getAnchor());
        album.setAnchorName(getAnchorName());
        album.setAnchorAvatar(getAnchorAvatar());
        album.setBuy(getIsBuy());
        album.setFavorite(getIsFavorite());
        album.setVipNeedPay(getVipNeedPay());
        album.setHot(getIsHot());
        return album;
    }
}
