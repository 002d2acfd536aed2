package com.brararen.idream.event;

/** EventBus event: whether any help-sleep sound is playing (enabled) or all stopped. */
public class FlagEvent {
    public final boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
