package com.brararen.idream.data.network.model.item;

import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;

/**
 * One entry of the collected or bought albums list: the album (special) itself, as the server
 * sends it; getSpecial hands it to the screens as the stored model.
 */
public class AlbumItem extends HelpSleepMusicSpecial {

    public HelpSleepMusicSpecial getSpecial() {
        return this;
    }

    private HelpSleepMusicSpecial special;

    public void setSpecial(HelpSleepMusicSpecial special) {
        this.special = special;
    }
}
