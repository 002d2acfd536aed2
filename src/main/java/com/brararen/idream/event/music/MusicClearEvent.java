package com.brararen.idream.event.music;

/** EventBus event: the natural sounds were stopped while some still downloaded; their downloads were cancelled. */
public class MusicClearEvent {
}
