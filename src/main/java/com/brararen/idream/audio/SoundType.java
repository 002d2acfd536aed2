package com.brararen.idream.audio;

/**
 * Kinds of recorded night sound. The ordinal is what dream records store as their type, so the
 * order must stay: snore 0, dream talk 1, people's voice 2, noise 3.
 */
public enum SoundType {
    SNORE,
    DREAM_TALK,
    PEOPLE_VOICE,
    NOISE
}
