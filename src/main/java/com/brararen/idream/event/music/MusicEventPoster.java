package com.brararen.idream.event.music;

import com.brararen.idream.data.db.model.AlbumList511Bean;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus event from a music list to the pager it sits on: code "BUY", "VIP" or "REWARD" asks the
 * pager whose page type is the destination to offer the purchase, the membership or the reward
 * for the album.
 */
public class MusicEventPoster {

    private String destination;
    private String code;
    private AlbumList511Bean album;

    public void post(String destination, String code, AlbumList511Bean album) {
        this.destination = destination;
        this.code = code;
        this.album = album;
        EventBus.getDefault().post(this);
    }

    public String getDestination() {
        return destination;
    }

    public String getCode() {
        return code;
    }

    public AlbumList511Bean getAlbum() {
        return album;
    }
}
