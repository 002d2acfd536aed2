package com.brararen.idream.data.network.model.item;

import com.brararen.idream.data.db.model.HelpMusicAlbumList;

/**
 * One entry of the collected music list: the track (helpMusic) it names.
 */
public class MusicItem {

    private HelpMusicAlbumList helpMusic;

    public HelpMusicAlbumList getHelpMusic() {
        return helpMusic;
    }

    public void setHelpMusic(HelpMusicAlbumList helpMusic) {
        this.helpMusic = helpMusic;
    }
}
