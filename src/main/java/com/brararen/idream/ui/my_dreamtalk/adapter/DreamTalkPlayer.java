package com.brararen.idream.ui.my_dreamtalk.adapter;

/**
 * Which recording plays now, shared by the lists that play through the one AudioPlayer. Ids are
 * compared as strings; an empty string means none plays.
 */
public class DreamTalkPlayer {
    private static DreamTalkPlayer instance;
    private String playingId = "";

    public static synchronized DreamTalkPlayer getInstance() {
        if (instance == null) {
            instance = new DreamTalkPlayer();
        }
        return instance;
    }

    public boolean isPlaying(String id) {
        return playingId.equals(id);
    }

    public void setPlayingId(String id) {
        this.playingId = id == null ? "" : id;
    }
}
