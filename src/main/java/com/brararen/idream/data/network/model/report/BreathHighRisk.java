/*
 * Mutable holder of six public fields, read and written directly, without accessors or checks.
 */
package com.brararen.idream.data.network.model.report;

public class BreathHighRisk {
    public int AHI;
    public int OSANumber;
    public int maxOSADuration;
    public String dateMMddMaxOSADuration;
    public String dateMMddMaxOSANum;
    public int snoreTotalDuration;
}
