package com.brararen.idream.event;

/** EventBus event: the player bar redraws what it shows. */
public class RefreshPlayerEvent {
}
