package com.brararen.idream.audio;

/**
 * The kind of a recorded clip. Its ordinal is the DreamID stored in the dreamRecord rows:
 * 0 dream talk, 1 snoring, 2 ambient noise (AnalyticsTracker counts IDs 0, 1 and 2 as talk,
 * snore and noise; SleepReportPresenter2 and MyDreamTalkAudioAdapter tag ID 0 as a dream).
 */
public enum SoundType {
    DREAM_TALK, SNORE, NOISE
}
