package com.brararen.idream.event;

import com.brararen.idream.data.db.model.NaturalMusic;

/** EventBus event: the natural sound of slot position started downloading. */
public class NaturalDownloadStartEvent {

    public NaturalMusic naturalMusic;
    public int position;

    public NaturalDownloadStartEvent(NaturalMusic naturalMusic, int position) {
        this.naturalMusic = naturalMusic;
        this.position = position;
    }
}
