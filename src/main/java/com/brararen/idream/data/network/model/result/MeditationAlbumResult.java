/*
 * Carries one page of meditation albums with a count named total. Nothing is checked, and entities
 * stays null until a setter or a deserializer assigns it.
 */
package com.brararen.idream.data.network.model.result;

import com.brararen.idream.data.network.model.item.MeditationAlbumBean;
import java.util.List;

/**
 * One page of meditation albums.
 */
public class MeditationAlbumResult {

    private int total;
    private List<MeditationAlbumBean> entities;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MeditationAlbumBean> getEntities() {
        return entities;
    }

    public void setEntities(List<MeditationAlbumBean> entities) {
        this.entities = entities;
    }
}
