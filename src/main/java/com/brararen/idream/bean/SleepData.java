package com.brararen.idream.bean;

/**
 * A block of recorded samples (16-bit PCM) handed on by RecordTask for the sleep analysis.
 */
public class SleepData {

    private final short[] samples;

    public SleepData(short[] samples) {
        this.samples = samples;
    }

    public short[] getSamples() {
        return samples;
    }
}
