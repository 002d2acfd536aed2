/*
 * Holds one scene as plain String fields with getters and setters and no logic. The picture, video
 * and sound locations are stored side by side, and nothing here says which one plays or is shown.
 */
package com.brararen.idream.data.network.model.paper;

/**
 * One scene of the player bar: picture, video and sound, unique, label, the album name (and its
 * en/ja/kor/zh forms) and its description.
 */
public class ItemPlayerBean {

    /**
     * unique and label stay null until set.
     */
    private String unique;
    private String label;
    private String imageUrl;
    private String videoUrl;
    private String audioUrl;
    /**
     * album is the base name, and albumEn, albumja, albumKor and albumZh are its per-language
     * forms; this class does not fall back from a missing form to album, so an unset form reads as
     * null.
     */
    private String album;
    private String albumEn;
    private String albumja;
    /**
     * albumja uses a lowercase j, so its accessors are getAlbumja and setAlbumja, unlike the other
     * forms.
     */
    private String albumKor;
    private String albumZh;
    /**
     * albumDescription has no language forms of its own.
     */
    private String albumDescription;

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbumEn() {
        return albumEn;
    }

    public void setAlbumEn(String albumEn) {
        this.albumEn = albumEn;
    }

    public String getAlbumja() {
        return albumja;
    }

    public void setAlbumja(String albumja) {
        this.albumja = albumja;
    }

    public String getAlbumKor() {
        return albumKor;
    }

    public void setAlbumKor(String albumKor) {
        this.albumKor = albumKor;
    }

    public String getAlbumZh() {
        return albumZh;
    }

    public void setAlbumZh(String albumZh) {
        this.albumZh = albumZh;
    }

    public String getAlbumDescription() {
        return albumDescription;
    }

    public void setAlbumDescription(String albumDescription) {
        this.albumDescription = albumDescription;
    }
}
