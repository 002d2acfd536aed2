/*
 * Four public int fields, read and written directly, with no accessors.
 */
package com.brararen.idream.data.network.model.report;

public class BreathLowRisk {
    public int topDeabel;
    public int snoreBodyMoveCount;
    public int snoreFreqency;
    public int snoreTotalDuration;
}
