/*
 * Describes one audio item in a playlist: its identity, the idol it belongs to, album, avatar,
 * story and lyrics URLs, length in seconds, comment count and sole and favorite flags. It can
 * convert itself into an IdolAudioEntity and can tell whether it is the track a given
 * MusicAlbumListBean refers to.
 */
package com.brararen.idream.data.db.model;

import com.brararen.idream.data.network.GsonManager;
import com.brararen.idream.data.network.model.BaseEntity;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;

public class PlayListAudioEntity extends BaseEntity {

    /** Audio 唯一 ID */
    private String unique;
    /** 偶像唯一 ID */
    private String idol;
    /** 偶像名字 */
    private String idolName;
    /** Audio 名称 */
    private String name;
    /** 专辑唯一 ID */
    private String album;
    /** 专辑名称 */
    private String albumName;
    /** 头像 URL */
    private String avatar;
    /** 语音介绍 URL */
    private String story;
    /** 歌词 URL */
    private String lyrics;
    /** 音频时长 单位 秒 */
    private int length;
    /** 评论数 */
    private int commentNum;
    /** 独家 */
    private boolean sole;
    /** 是否收藏 */
    private boolean favorite;

    /**
     * Converts by serializing this object to JSON with the shared Gson instance and parsing that
     * JSON as IdolAudioEntity, so values carry over only where JSON names match; fields the target
     * lacks are dropped and target fields with no counterpart keep their defaults. Each call
     * returns a new object.
     */
    public IdolAudioEntity toIdolEntity() {
        String json = GsonManager.getGson().toJson(this);
        return GsonManager.getGson().fromJson(json, IdolAudioEntity.class);
    }

    /**
     * Matches on the unique ID alone. A null playBean gives false; this entity's own unique must
     * not be null, since equals is called on it.
     */
    public boolean isPlaying(MusicAlbumListBean playBean) {
        if (playBean == null) {
            return false;
        }
        return getUnique().equals(playBean.getUnique());
    }

    /**
     * Assigns all thirteen declared fields as given.
     */
    public PlayListAudioEntity(String unique, String idol, String idolName, String name, String album,
                               String albumName, String avatar, String story, String lyrics, int length, int commentNum, boolean sole, boolean favorite) {
        this.unique = unique;
        this.idol = idol;
        this.idolName = idolName;
        this.name = name;
        this.album = album;
        this.albumName = albumName;
        this.avatar = avatar;
        this.story = story;
        this.lyrics = lyrics;
        this.length = length;
        this.commentNum = commentNum;
        this.sole = sole;
        this.favorite = favorite;
    }

    public PlayListAudioEntity() {
    }

    public String getAlbum() {
        return this.album;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getCommentNum() {
        return this.commentNum;
    }

    public boolean getFavorite() {
        return this.favorite;
    }

    public String getIdol() {
        return this.idol;
    }

    public String getIdolName() {
        return this.idolName;
    }

    public int getLength() {
        return this.length;
    }

    public String getLyrics() {
        return this.lyrics;
    }

    public String getName() {
        return this.name;
    }

    public boolean getSole() {
        return this.sole;
    }

    public String getStory() {
        return this.story;
    }

    public String getUnique() {
        return this.unique;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setIdol(String idol) {
        this.idol = idol;
    }

    public void setIdolName(String idolName) {
        this.idolName = idolName;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSole(boolean sole) {
        this.sole = sole;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }
}
