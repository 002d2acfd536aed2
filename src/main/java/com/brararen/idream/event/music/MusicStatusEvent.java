package com.brararen.idream.event.music;

/** EventBus event: the natural sounds started (playing) or stopped (action "stop"). */
public class MusicStatusEvent {

    public boolean playing;
    public String action;

    public MusicStatusEvent(boolean playing) {
        this.playing = playing;
        this.action = playing ? "play" : "stop";
    }
}
