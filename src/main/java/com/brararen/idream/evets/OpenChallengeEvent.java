package com.brararen.idream.evets;

/**
 * Sticky EventBus event: the main screen should show its challenge page.
 */
public class OpenChallengeEvent {
    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
