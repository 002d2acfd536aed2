package com.brararen.idream.data.network.model.result;

import java.util.List;

/**
 * One page of a list reply: its entries, the total count of the whole list and whether another
 * page follows.
 */
public class Result<T> {

    private int total;
    private boolean hasNext;
    private List<T> entities;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<T> getEntities() {
        return entities;
    }

    public void setEntities(List<T> entities) {
        this.entities = entities;
    }
}
