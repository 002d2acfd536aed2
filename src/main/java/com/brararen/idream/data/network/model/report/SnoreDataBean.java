/*
 * Holds a list of Float samples with a float max, a long start and an int type. The short accessor
 * names map to max, start and type.
 */
package com.brararen.idream.data.network.model.report;

import java.util.List;

public class SnoreDataBean {
    private List<Float> data;
    private float max;
    private long start;
    private int type;

    public List<Float> getData() {
        return this.data;
    }

    /**
     * The stored float is cast to int, which truncates toward zero. For example, 3.9 gives 3 and
     * -2.7 gives -2. NaN gives 0, and values beyond the int range clamp to Integer.MAX_VALUE or
     * MIN_VALUE. So setM(2.5f) followed by getM() returns 2.
     */
    public int getM() {
        return (int) this.max;
    }

    public long getS() {
        return this.start;
    }

    public int getT() {
        return this.type;
    }

    public void setData(List<Float> data) {
        this.data = data;
    }

    public void setM(float max) {
        this.max = max;
    }

    public void setS(long start) {
        this.start = start;
    }

    public void setT(int type) {
        this.type = type;
    }
}
