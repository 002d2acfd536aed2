package com.brararen.idream.VoiceManager;

import java.util.Random;

/** Made-up microphone input as the recorders read it: 16 kHz, 16-bit mono, little-endian. */
public final class TestSounds {

    private static final int RATE = 16000;

    /** Five breaths of snoring, 1 s of 110 and 220 Hz every 3.5 s, then quiet. */
    public static byte[] snoring() {
        short[] samples = quiet(22);
        for (int breath = 0; breath < 5; breath++) {
            tone(samples, breath * 3.5, 1.0, 110, 220);
        }
        return bytes(samples);
    }

    /** Speech-shaped: six syllables of 0.2 to 0.3 s (a 180 Hz voice with a 2 kHz formant) at uneven gaps, then quiet. */
    public static byte[] talk() {
        short[] samples = quiet(8);
        double at = 0;
        double[] lengths = {0.2, 0.3, 0.2, 0.25, 0.3, 0.2};
        double[] gaps = {0.25, 0.2, 0.4, 0.2, 0.3, 0};
        for (int i = 0; i < lengths.length; i++) {
            tone(samples, at, lengths[i], 180, 2000);
            at += lengths[i] + gaps[i];
        }
        return bytes(samples);
    }

    /** A bedroom at night: a faint hiss. */
    public static byte[] silence(double seconds) {
        return bytes(quiet(seconds));
    }

    private static short[] quiet(double seconds) {
        Random hiss = new Random(7);
        short[] samples = new short[(int) (seconds * RATE)];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) (hiss.nextInt(41) - 20);
        }
        return samples;
    }

    private static void tone(short[] samples, double start, double seconds, double low, double high) {
        int from = (int) (start * RATE);
        for (int i = 0; i < (int) (seconds * RATE); i++) {
            double t = (double) i / RATE;
            samples[from + i] = (short) (5000 * Math.sin(2 * Math.PI * low * t) + 5000 * Math.sin(2 * Math.PI * high * t));
        }
    }

    private static byte[] bytes(short[] samples) {
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            bytes[2 * i] = (byte) samples[i];
            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return bytes;
    }
}
