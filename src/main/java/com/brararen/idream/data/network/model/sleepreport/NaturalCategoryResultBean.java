/*
 * Holds one page of nature-sound category rows with a count named total. The accessors check
 * nothing, so entities is null until something sets it.
 */
package com.brararen.idream.data.network.model.sleepreport;

import java.util.List;

/**
 * One page of nature-sound categories.
 */
public class NaturalCategoryResultBean {

    private int total;
    private List<NaturalCategoryBean> entities;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<NaturalCategoryBean> getEntities() {
        return entities;
    }

    public void setEntities(List<NaturalCategoryBean> entities) {
        this.entities = entities;
    }
}
