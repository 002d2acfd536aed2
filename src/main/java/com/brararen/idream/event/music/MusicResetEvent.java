package com.brararen.idream.event.music;

/** EventBus event: the natural-sound slots were reset, so the sound lists redraw. */
public class MusicResetEvent {
}
