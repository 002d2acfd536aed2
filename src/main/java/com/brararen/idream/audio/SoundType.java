package com.brararen.idream.audio;

/**
 * The kind of a recorded clip. Its ordinal is the DreamID stored in the dreamRecord rows:
 * 0 dream talk, 1 snoring, 2 ambient noise.
 */
public enum SoundType {
    DREAM_TALK, SNORE, NOISE
}
