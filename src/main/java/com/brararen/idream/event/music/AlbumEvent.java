package com.brararen.idream.event.music;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus event about albums or tracks: what happened (action: "BUY", "REWARD",
 * "ALBUM_UNFAVORITE", "MUSIC_UNFAVORITE" ...) to which ones (one unique, or several joined by
 * commas), and for which list (category, e.g. "MUSIC_IDOL").
 */
public class AlbumEvent {

    private String albumUnique;
    private String action;
    private String category;
    private String contentType;
    private String cancelStatus;

    public void post(String albumUnique, String action) {
        this.albumUnique = albumUnique;
        this.action = action;
        EventBus.getDefault().post(this);
    }

    public String getAlbumUnique() {
        return albumUnique;
    }

    public String getAction() {
        return action;
    }

    public String getCategory() {
        return category;
    }

    /** Kind of the albums the event is about ("STORY" ...); null when the sender did not say. */
    public String getContentType() {
        return contentType;
    }

    /** Which list an unfavourite came from ("MUSIC_NO_IDOL" ...); null when the sender did not say. */
    public String getCancelStatus() {
        return cancelStatus;
    }
}
