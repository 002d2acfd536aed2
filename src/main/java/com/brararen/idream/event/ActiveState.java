package com.brararen.idream.event;

/** EventBus event: a challenge became active (its countdown ended or it was joined); the receivers reload it. */
public class ActiveState {
    private boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getActive() {
        return active;
    }
}
