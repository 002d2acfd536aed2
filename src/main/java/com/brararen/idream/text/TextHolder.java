package com.brararen.idream.text;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus event: an album's favourite state changed. The music page sends unique and
 * favoriteState (1 favourite, 0 not); the album list sends payload (the album's unique) and type
 * (1 favourite, 0 not).
 */
public class TextHolder {
    private String unique;
    private int favoriteState;
    private String payload;
    private int type;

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

    public void post() {
        EventBus.getDefault().post(this);
    }
}
