/*
 * Carries a tab configuration record: created and updated stamps, two strings named first and
 * musicFirst, a live switch and a unique key, each with a plain getter and setter.
 */
package com.brararen.idream.data.network.model.advertisement;

public class TabConfig {
    /**
     * created and updated are kept as strings here, unlike the long stamps in ThirdSplashChannel;
     * nothing parses them.
     */
    private String created;
    private String first;
    /**
     * Defaults to false when never set.
     */
    private boolean liveSwitch;
    private String musicFirst;
    private String unique;
    private String updated;

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public boolean isLiveSwitch() {
        return liveSwitch;
    }

    public void setLiveSwitch(boolean liveSwitch) {
        this.liveSwitch = liveSwitch;
    }

    public String getMusicFirst() {
        return musicFirst;
    }

    public void setMusicFirst(String musicFirst) {
        this.musicFirst = musicFirst;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
