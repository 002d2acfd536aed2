/*
 * Holds one page of nature-sound items with a count named total. It has accessors only, and
 * entities is null until assigned.
 */
package com.brararen.idream.data.network.model.sleepreport;

import java.util.List;

/**
 * One page of nature sounds.
 */
public class NaturalSoundResultBean {

    private int total;
    private List<NaturalSoundItemBean> entities;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<NaturalSoundItemBean> getEntities() {
        return entities;
    }

    public void setEntities(List<NaturalSoundItemBean> entities) {
        this.entities = entities;
    }
}
