package com.brararen.idream.data.network.model.item;

import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;

/**
 * One entry of the collected (or bought) story albums list: the album (special) it names.
 */
public class AlbumItem {

    private HelpSleepMusicSpecial special;

    public HelpSleepMusicSpecial getSpecial() {
        return special;
    }

    public void setSpecial(HelpSleepMusicSpecial special) {
        this.special = special;
    }
}
