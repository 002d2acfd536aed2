package com.brararen.idream.bean;

/**
 * One recorded sound clip of a night: the time it starts ("HH:mm"), its length in seconds and
 * the file it is stored in. The list adapter keeps the width it drew the clip's bar at.
 */
public class RecordSounds {
    private String time;
    private int duration;
    private String path;
    private int width;

    public RecordSounds(String time, int duration, String path) {
        this.time = time;
        this.duration = duration;
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public int getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
