/*
 * Holds one entry of the pre-sleep music list: identifiers, three covers, a name, a rank, source
 * and content types, a pre-sleep state, a URL, free, buy and vipFree flags, an album and bundled
 * nature sounds. Two conversions hand it to players: toMusic builds a fresh MusicAlbumListBean on
 * every call, while toNaturalMusic builds a NaturalMusic once and caches it in a public field.
 * Both take the track's identity from the music field, not from unique.
 */
package com.brararen.idream.data.db.model;

import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;

import java.util.List;

//睡前音乐集合
public class PreSleepMusicBean {

    /** 自增ID */
    public Long id;

    /** id */
    public String unique;

    /** 音频封面图 */
    public String cover;

    /**
     * Used as the play image in toNaturalMusic.
     */
    public String playCover;

    /**
     * Used as the list image in toNaturalMusic; toMusic uses cover instead.
     */
    public String baseCover;

    /**
     * 音频名称
     */
    public String name;

    /**
     * 当前播放排序
     */
    public int rank;

    /**
     * 类型 ，本地或者数据
     */
    public String type;

    /**
     * 内容类型（睡眠）
     */
    public String contentType;

    /**
     * 0睡前状态 1预起状态
     */
    public int preSleepState;

    /**
     * Audio ID that both conversions use as the track's identity.
     */
    public String music;

    /** 缓存地址，或者播放链接 */
    public String url;

    /** 是否免费 */
    public boolean free;
    /** 是否用户购买 */
    public boolean buy;
    /** 是否免费为VIP */
    public boolean vipFree;
    /**音频属于哪张专辑*/
    public String album;

    /** 自然音频集合 */
    public List<NaturalMusic> sounds;


    /**
     * The parameter order puts buy before free, unlike the field order, so positional calls must
     * follow this signature.
     */
    public PreSleepMusicBean(Long id, String unique, String cover, String playCover,
            String baseCover, String name, int rank, String type, String contentType,
            int preSleepState, String music, boolean buy, boolean free, boolean vipFree,
            String url, String album, List<NaturalMusic> sounds) {
        this.id = id;
        this.unique = unique;
        this.cover = cover;
        this.playCover = playCover;
        this.baseCover = baseCover;
        this.name = name;
        this.rank = rank;
        this.type = type;
        this.contentType = contentType;
        this.preSleepState = preSleepState;
        this.music = music;
        this.buy = buy;
        this.free = free;
        this.vipFree = vipFree;
        this.url = url;
        this.album = album;
        this.sounds = sounds;
    }

    public PreSleepMusicBean() {
    }

    public String getAlbum() {
        return this.album;
    }

    public String getBaseCover() {
        return this.baseCover;
    }

    public boolean getBuy() {
        return this.buy;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getCover() {
        return this.cover;
    }

    public boolean getFree() {
        return this.free;
    }

    public Long getId() {
        return this.id;
    }

    public String getMusic() {
        return this.music;
    }

    public String getName() {
        return this.name;
    }

    public String getPlayCover() {
        return this.playCover;
    }

    public int getPreSleepState() {
        return this.preSleepState;
    }

    public int getRank() {
        return this.rank;
    }

    public List<NaturalMusic> getSounds() {
        return this.sounds;
    }

    public String getType() {
        return this.type;
    }

    public String getUnique() {
        return this.unique;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean getVipFree() {
        return this.vipFree;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setBaseCover(String baseCover) {
        this.baseCover = baseCover;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayCover(String playCover) {
        this.playCover = playCover;
    }

    public void setPreSleepState(int preSleepState) {
        this.preSleepState = preSleepState;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSounds(List<NaturalMusic> sounds) {
        this.sounds = sounds;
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

    public void setVipFree(boolean vipFree) {
        this.vipFree = vipFree;
    }

    /**
     * Builds a new MusicAlbumListBean on each call. The same name fills the Chinese, English and
     * Korean name slots, IsXMLY is set false and the cache flag is 0.
     */
    public MusicAlbumListBean toMusic() {
        MusicAlbumListBean bean = new MusicAlbumListBean();
        bean.setUnique(this.music);
        bean.setName(this.name);
        bean.setNameZh(this.name);
        bean.setNameEn(this.name);
        bean.setNameKor(this.name);
        bean.setAlbumId(this.album);
        bean.setIsXMLY(false);
        bean.setPlayurl(this.url);
        String contentType = getContentType();
        // Maps content types onto player types: idol and idolStory collapse into starStory; any
        // other value, including null, leaves the type unset.
        if("sleeping".equals(contentType)){//如果说音频类型为睡眠类
            bean.setType("sleeping");
        }else if ("meditation".equals(contentType)) {//如果说音频类型是静心冥想
            bean.setType("meditation");
        }
        else if ("starStory".equals(contentType)
                || "idol".equals(contentType)
                || "idolStory".equals(contentType)) {
            bean.setType("starStory");
        } else if ("story".equals(contentType)) {
            bean.setType("story");
        }
        bean.setImageUrl(this.cover);
        bean.setCacheflag(0);
        return bean;
    }
    /**
     * Cache for toNaturalMusic; once filled, later changes to this bean's fields do not reach it
     * unless it is reset to null.
     */
    public NaturalMusic naturalMusic;

    /**
     * Builds the NaturalMusic on the first call and returns the same instance afterwards. Unlike
     * toMusic it uses album as the category ID and baseCover as the list image.
     */
    public NaturalMusic toNaturalMusic() {
        if(null == naturalMusic) {
            naturalMusic = new NaturalMusic();
            naturalMusic.setMusicid(music);
            naturalMusic.setMuicname(name);
            naturalMusic.setHantmusicname(name);
            naturalMusic.setEnglishmusicname(name);
            naturalMusic.setCategoryId(album);
            naturalMusic.setImageUrl(baseCover);
            naturalMusic.setPlayImageUrl(playCover);
            naturalMusic.setDownurl(url);
            naturalMusic.setType(2);
            naturalMusic.setDownflag(-1);
            naturalMusic.setIsSelected(false);
            naturalMusic.setPlaystatues(false);
            naturalMusic.setIsNew(false);
            // Both vip and vipFree derive from free: a free entry gives 0 and 0, a non-free one 1
            // and 1; this bean's own vipFree field is not consulted.
            naturalMusic.setVip(free ? 0 : 1);
            naturalMusic.setVipFree(free?0:1);
            naturalMusic.setBuy(buy?1:0);
        }
        return naturalMusic;
    }
}
