package com.brararen.idream.service.music;

import android.content.Context;

import com.brararen.idream.SnailApplication;

/**
 * Test players that play until told otherwise: put in SnailApplication in place of the two music
 * managers, they record whether the song was paused and the natural sounds stopped.
 */
public final class PlayingMusic {
    public boolean songPlaying = true;
    public boolean soundsPlaying = true;

    public static PlayingMusic install(Context context) {
        final PlayingMusic music = new PlayingMusic();
        SnailApplication.serviceManager = new MusicServiceManager(context) {
            @Override
            public boolean isPlaying() {
                return music.songPlaying;
            }

            @Override
            public void paush() {
                music.songPlaying = false;
            }
        };
        SnailApplication.musicServiceManager = new MixMusicServiceManager(context) {
            @Override
            public boolean isAnyPlaying() {
                return music.soundsPlaying;
            }

            @Override
            public void stopAll() {
                music.soundsPlaying = false;
            }
        };
        return music;
    }
}
