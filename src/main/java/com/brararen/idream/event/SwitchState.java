package com.brararen.idream.event;

/** EventBus event: a challenge list should switch to its refreshed state. */
public class SwitchState {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
