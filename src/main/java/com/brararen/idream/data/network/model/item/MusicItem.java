package com.brararen.idream.data.network.model.item;

import com.brararen.idream.data.db.model.HelpMusicAlbumList;

/**
 * One entry of the collected tracks list: the track itself, as the server sends it; getHelpMusic
 * hands it to the screens as the stored model.
 */
public class MusicItem extends HelpMusicAlbumList {

    public HelpMusicAlbumList getHelpMusic() {
        return this;
    }

    private HelpMusicAlbumList helpMusic;

    public void setHelpMusic(HelpMusicAlbumList helpMusic) {
        this.helpMusic = helpMusic;
    }
}
