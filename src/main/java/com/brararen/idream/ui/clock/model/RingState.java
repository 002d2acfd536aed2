/*
 * Adds two screen flags, selected and locked, to SnailRing; both start false and are changed
 * through their setters.
 */
package com.brararen.idream.ui.clock.model;

import com.brararen.idream.data.db.model.SnailRing;

public class RingState extends SnailRing {
    private boolean selected = false;

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private boolean locked =false;

    public boolean getLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
