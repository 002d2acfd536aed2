package com.brararen.idream.event.music;

/** EventBus event: the player moved to another track. */
public class MusicTrackEvent {
}
