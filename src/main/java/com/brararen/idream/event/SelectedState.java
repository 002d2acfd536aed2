package com.brararen.idream.event;

/** EventBus event: the snail-vip challenge was paid, so the challenge pages reload. */
public class SelectedState {
    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }
}
