package com.brararen.idream.event.music;

/** EventBus event: the player was given a new play list. */
public class MusicPlaylistEvent {
}
