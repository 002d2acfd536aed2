/*
 * Holds one background image entry: its unique key, image address, a display window from start to
 * end and whether caching finished. It is a plain holder with no logic; an empty instance has
 * start and end at 0 and hasCached false.
 */
package com.brararen.idream.data.db.model;

public class BackroundBean {

    private String unique;

    private String image;

    /**
     * 显示开始时间
     */
    private long start;

    /**
     * 显示结束时间
     */
    private long end;

    /**
     * 是否缓存完成
     */
    private boolean hasCached;


    public long getEnd() {
        return this.end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public boolean getHasCached() {
        return this.hasCached;
    }

    public void setHasCached(boolean hasCached) {
        this.hasCached = hasCached;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getStart() {
        return this.start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public String getUnique() {
        return this.unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public BackroundBean() {
    }

    /**
     * Assigns all five fields in declaration order; start and end are both long, so swapping them
     * compiles silently.
     */
    public BackroundBean(String unique, String image, long start, long end,
            boolean hasCached) {
        this.unique = unique;
        this.image = image;
        this.start = start;
        this.end = end;
        this.hasCached = hasCached;
    }
}
