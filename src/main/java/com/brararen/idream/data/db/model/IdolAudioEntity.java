/*
 * Represents one idol voice item, with its idol, album, cover, audio link, text, length, comment
 * count, favorite flag and playing user, plus a selection flag for the list UI. Besides plain
 * accessors, it converts itself into two other shapes. One is a MusicAlbumListBean for the player;
 * the other is a PlayListAudioEntity built by a JSON copy.
 */
package com.brararen.idream.data.db.model;

import com.brararen.idream.data.network.GsonManager;
import com.brararen.idream.data.network.model.BaseEntity;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;

/**
 * 偶像的语音列表和偶像单条语音的数据库
 */
public class IdolAudioEntity extends BaseEntity{
    //唯一标识
    private String unique;
    //偶像唯一标识
    private String idol;
    //偶像名字
    private String idolName;
    //语音名字
    private String name;
    //语音的专辑唯一标识
    private String album;
    //语音的专辑名字
    private String albumName;
    //语音封面
    private String avatar;
    //语音内容链接
    private String story;
    //语音内容的中文
    private String lyrics;
    //语音时长
    private int length;
    //评论数量
    private int commentNum;
    private boolean sole;
    //是否已经收藏（true是已经收藏，false没有）
    private boolean favorite;
    //播放的用户ID
    private String userId;

    /**
     * UI-only flag. It is not a constructor argument, so new instances start unselected, and it is
     * left out of toString.
     */
    private boolean isSelected;//for UI Update

    /**
     * Takes every stored field except isSelected, in declaration order.
     */
    public IdolAudioEntity(String unique, String idol, String idolName,
            String name, String album, String albumName, String avatar,
            String story, String lyrics, int length, int commentNum, boolean sole,
            boolean favorite, String userId) {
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
        this.userId = userId;
    }

    public IdolAudioEntity() {
    }

    /**
     * Builds a fresh player bean from this entity. The single name goes into the default, Chinese,
     * English and Korean name slots alike; length becomes duration, story becomes the play url and
     * avatar the image. isXMLY is set false and the type is "starStory". idol, lyrics, commentNum
     * and favorite are not carried over.
     */
    public MusicAlbumListBean ToMusicPlayBean(){
        MusicAlbumListBean data = new MusicAlbumListBean();
        data.setUnique(getUnique());
        data.setName(getName());
        data.setNameZh(getName());
        data.setNameEn(getName());
        data.setNameKor(getName());

        data.setDuration(getLength());
        data.setAlbumId(getAlbum());

        data.setIsXMLY(false);
        data.setPlayurl(getStory());
        data.setImageUrl(getAvatar());
        data.setType("starStory");
        return data;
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

    public String getUserId() {
        return this.userId;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints unique through sole only; favorite, userId and isSelected are not included.
     */
    @Override
    public String toString() {
        return "IdolAudioEntity{" +
                "unique='" + unique + '\'' +
                ", idol='" + idol + '\'' +
                ", idolName='" + idolName + '\'' +
                ", name='" + name + '\'' +
                ", album='" + album + '\'' +
                ", albumName='" + albumName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", story='" + story + '\'' +
                ", lyrics='" + lyrics + '\'' +
                ", length=" + length +
                ", commentNum=" + commentNum +
                ", sole=" + sole +
                '}';
    }

    /**
     * Tells whether this entity is the one with the given id. A null argument returns false before
     * any comparison. Otherwise the result is equals on this entity's own unique, so only an
     * exact, case-sensitive match counts.
     */
    public boolean isPlaying(String unique){
        if (unique == null){
            return false;
        }
        return this.getUnique().equals(unique);
    }

    /**
     * Copies this entity into a PlayListAudioEntity by writing it to JSON with the shared Gson and
     * reading that back. Fields are matched by name, any field the target lacks is dropped, and
     * the result is a separate object from this one.
     */
    public PlayListAudioEntity toPlayList(){
        String naturalMusic = GsonManager.getGson().toJson(this);
        return GsonManager.getGson().fromJson(naturalMusic, PlayListAudioEntity.class);

    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
