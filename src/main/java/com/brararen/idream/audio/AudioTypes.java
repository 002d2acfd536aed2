package com.brararen.idream.audio;

/**
 * Kinds of the recorded clips as the cloud dream-talk and snore lists name them.
 */
public class AudioTypes {

    /**
     * The ordinal is the DreamID of the dreamRecord rows. The first three are SoundType's
     * (0 dream talk, 1 snore, 2 noise); PEOPLE_VOICE (3) is a voice that is no dream talk, which
     * no recorder of this tree stores.
     */
    public enum DreamType {
        DREAM_TALK, SNORE, NOISE, PEOPLE_VOICE
    }
}
