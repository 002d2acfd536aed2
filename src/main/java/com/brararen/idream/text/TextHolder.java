package com.brararen.idream.text;

import org.greenrobot.eventbus.EventBus;

/**
 * Event that a favorite changed: the music's id (payload or unique) and its new state (type or
 * favoriteState, 1 favorite, 0 not). post() sends it on the default EventBus.
 */
public class TextHolder {
    private String payload;
    private int type;
    private String unique;
    private int favoriteState;

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public int getFavoriteState() {
        return favoriteState;
    }

    public void setFavoriteState(int favoriteState) {
        this.favoriteState = favoriteState;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }
}
